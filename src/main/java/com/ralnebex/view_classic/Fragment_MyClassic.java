/*
 * Builds the classic-exam tab: initView labels the simulation-exam rows with the current exam
 * prefix from the database and shows or hides rows according to AppInitCfg.getAppListPos().
 * initEvents sends every clickable row to onClick. There, four layouts open list or chart
 * activities directly, and the simulation rows pass a base name to one of two helpers. Each helper
 * prefixes the name, packs it into a TestModeInfoPar and opens the exam screen through
 * ActivityUtils.to. mActivity is set in onAttach and mContext in onActivityCreated, and onClick
 * uses both of them.
 */
package com.ralnebex.view_classic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnebex.AppInitCfg;
import com.ralnebex.RalneBexApplication;
import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.StringUtil;
import com.ralnebex.userctrl.UserCtrlService;
import com.ralnebex.view_question.QuestionTest_ViewFlow;
import com.ralnebex.view_select.SelectQActivity_ViewFlow;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Fragment_MyClassic extends Fragment implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mClassicSelExam1;
    private RelativeLayout mClassicSelExam2;
    private RelativeLayout mClassicSelExam3;
    private RelativeLayout mClassicSelExam4;

    private RelativeLayout mClassicQueTitle;
    private RelativeLayout mClassicQueExam1;
    private RelativeLayout mClassicQueExam2;
    private RelativeLayout mClassicQueExam3;
    private RelativeLayout mClassicQueExam4;

    private RelativeLayout mTypeChartLayout;
    private RelativeLayout mExamModeChartImportLayout;
    private RelativeLayout mExamModeExpLayout;
    private RelativeLayout mExamModeCalcLayout;
    private UserCtrlService userCtrlService;
    private TextView mTitleMy;
    private TextView mTitleTest;
    private TextView mTitleClassic;
    private TextView mTitleNews;
    private int mScreenWidth;
    private int item_width;
    private String mStrCurrClassicPrevName;

    protected Context mActivity;
    private String text = "";
    TextView tv_front;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // When no arguments bundle was supplied, text becomes an empty string instead of null.
        text = args != null ? args.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity keeps the host Activity; it is later cast back to Activity so that
        // overridePendingTransition can be called on it.
        mActivity = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity().getApplicationContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_classic, null);
        initView(view);
        initEvents();
        return view;
    }

    private void initView(View view) {

        mExamModeChartImportLayout = view.findViewById(R.id.exam_classic_chart_imp);
        mExamModeExpLayout = view.findViewById(R.id.exam_classic_exp);
        mExamModeCalcLayout = view.findViewById(R.id.exam_classic_calcu);

        mClassicSelExam1 = view.findViewById(R.id.classic_selexam1);
        mClassicSelExam2 = view.findViewById(R.id.classic_selexam2);
        mClassicSelExam3 = view.findViewById(R.id.classic_selexam3);
        mClassicSelExam4 = view.findViewById(R.id.classic_selexam4);
        mTypeChartLayout = view.findViewById(R.id.exam_classic_chart_count);

        mClassicQueTitle = view.findViewById(R.id.classic_eqtitle);
        mClassicQueExam1 = view.findViewById(R.id.classic_eqexam1);
        mClassicQueExam2 = view.findViewById(R.id.classic_eqexam2);
        mClassicQueExam3 = view.findViewById(R.id.classic_eqexam3);
        mClassicQueExam4 = view.findViewById(R.id.classic_eqexam4);

        // Uses the application's shared ProblemService instead of opening a new one.
        ProblemService proService = RalneBexApplication.getSingleDBInstance(mContext);
        //取当前考试名称前缀，如2017上半年
        mStrCurrClassicPrevName = proService.getCurrClassicPrevName();
        // An empty or missing prefix from the database is replaced by the fixed default prefix
        // that both start helpers also use.
        if (!StringUtil.isNotEmpty(mStrCurrClassicPrevName))
            mStrCurrClassicPrevName = "2019下半年";

        TextView classicSelExamText1 = view.findViewById(R.id.classic_selexam_text1);
        TextView classicSelExamText2 = view.findViewById(R.id.classic_selexam_text2);
        // Row labels take the form prefix + " _考前模拟题N", with a space before the underscore, while
        // the helpers build the exam name as prefix + "_" + base name with no space.
        classicSelExamText1.setText(mStrCurrClassicPrevName + " _考前模拟题1");
        TextView classicQueExamText1 = view.findViewById(R.id.classic_eqexam_text1);
        TextView classicQueExamText2 = view.findViewById(R.id.classic_eqexam_text2);
        classicQueExamText1.setText(mStrCurrClassicPrevName + " _考前模拟题1");
        //不显示前缀名
        if (AppInitCfg.getAppListPos() == 7) {
            classicSelExamText2.setText("考前模拟题2");
        } else {
            classicSelExamText2.setText(mStrCurrClassicPrevName + " _考前模拟题2");
            classicQueExamText2.setText(mStrCurrClassicPrevName + " _考前模拟题2");
        }

        TextView classicSelExamText3 = view.findViewById(R.id.classic_selexam_text3);
        TextView classicQueExamText3 = view.findViewById(R.id.classic_eqexam_text3);
        if (AppInitCfg.getAppListPos() == 7) {
            classicSelExamText3.setText("考前模拟题3");
        } else {
            classicSelExamText3.setText(mStrCurrClassicPrevName + " _考前模拟题3");
            classicQueExamText3.setText(mStrCurrClassicPrevName + " _考前模拟题3");
        }

        TextView classicSelExamText4 = view.findViewById(R.id.classic_selexam_text4);
        TextView classicQueExamText4 = view.findViewById(R.id.classic_eqexam_text4);
        classicSelExamText4.setText(mStrCurrClassicPrevName + " _考前模拟题4");
        classicQueExamText4.setText(mStrCurrClassicPrevName + " _考前模拟题4");

        // These rules run in order, so later ones override earlier ones. At 9, the first block
        // hides all three mode layouts, and the 9 branch below shows calc and chart-import again,
        // so only the exp layout stays hidden. At 2, calc and chart-import are hidden, exp stays
        // visible and selection row 4 is forced visible. At 0 or 1, all three stay as inflated.
        if (AppInitCfg.getAppListPos() >= 3) {
            mExamModeChartImportLayout.setVisibility(View.GONE);
            mExamModeExpLayout.setVisibility(View.GONE);
            mExamModeCalcLayout.setVisibility(View.GONE);
        }
        if (AppInitCfg.getAppListPos() == 2) {
            mExamModeCalcLayout.setVisibility(View.GONE);
            mExamModeChartImportLayout.setVisibility(View.GONE);
            mClassicSelExam4.setVisibility(View.VISIBLE);
        }
        // Rows kept per position: 4 or 6 keep rows 1–2 in both sections, 8 keeps only row 1, 9
        // drops the whole question section and keeps selection rows 1–2 under a new title, and 7
        // drops row 4 in both sections.
        if (AppInitCfg.getAppListPos() == 4 || AppInitCfg.getAppListPos() == 6) {
            mClassicSelExam3.setVisibility(View.GONE);
            mClassicSelExam4.setVisibility(View.GONE);
            mClassicQueExam3.setVisibility(View.GONE);
            mClassicQueExam4.setVisibility(View.GONE);
        } else if (AppInitCfg.getAppListPos() == 8) {
            mClassicSelExam2.setVisibility(View.GONE);
            mClassicSelExam3.setVisibility(View.GONE);
            mClassicSelExam4.setVisibility(View.GONE);
            mClassicQueExam2.setVisibility(View.GONE);
            mClassicQueExam3.setVisibility(View.GONE);
            mClassicQueExam4.setVisibility(View.GONE);
        } else if (AppInitCfg.getAppListPos() == 9) {//采用冲刺模式
            mClassicQueTitle.setVisibility(View.GONE);
            mClassicQueExam1.setVisibility(View.GONE);
            mClassicQueExam2.setVisibility(View.GONE);
            mClassicQueExam3.setVisibility(View.GONE);
            mClassicQueExam4.setVisibility(View.GONE);

            mClassicSelExam3.setVisibility(View.GONE);
            mClassicSelExam4.setVisibility(View.GONE);

            TextView classicSelExamTitle = view.findViewById(R.id.classic_seltitle);
            classicSelExamTitle.setText("考前冲刺_高频题模拟测试");

            mExamModeCalcLayout.setVisibility(View.VISIBLE);
            mExamModeChartImportLayout.setVisibility(View.VISIBLE);
        } else if (AppInitCfg.getAppListPos() == 7) {
            mClassicSelExam4.setVisibility(View.GONE);
            mClassicQueExam4.setVisibility(View.GONE);
        }

    }

    /**
     * The question-section title layout is the one looked-up layout that gets no listener, so
     * tapping it does nothing.
     */
    private void initEvents() {
        mExamModeChartImportLayout.setOnClickListener(this);
        mExamModeExpLayout.setOnClickListener(this);
        mExamModeCalcLayout.setOnClickListener(this);
        mClassicSelExam1.setOnClickListener(this);
        mClassicSelExam2.setOnClickListener(this);
        mClassicSelExam3.setOnClickListener(this);
        mClassicSelExam4.setOnClickListener(this);
        mClassicQueExam1.setOnClickListener(this);
        mClassicQueExam2.setOnClickListener(this);
        mClassicQueExam3.setOnClickListener(this);
        mClassicQueExam4.setOnClickListener(this);
        mTypeChartLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built on every click; only the four direct-activity cases use it.
        Intent activityIntent = new Intent();
        switch (v.getId()) {
            // Each of the four direct cases sets FLAG_ACTIVITY_NO_ANIMATION and then applies the
            // custom enter and exit animations. If the target activity is not found, a short toast
            // with a fixed message is shown instead of a crash.
            case R.id.exam_classic_chart_count: {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activityIntent.setClass(mContext, Classis_TypeCount_PageMain.class);
                try {
                    // The activity is started from the host Activity, while mContext, the
                    // application context, is used only to build the Intent and show the toast.
                    mActivity.startActivity(activityIntent);
                    ((Activity) mActivity).overridePendingTransition(
                            R.anim.activity_enter, R.anim.activity_exit);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Classis_TypeCount_Activity Package not found!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.exam_classic_chart_imp: {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activityIntent.setClass(mContext, Chart_Type2_Act.class);
                try {
                    mActivity.startActivity(activityIntent);
                    ((Activity) mActivity).overridePendingTransition(
                            R.anim.activity_enter, R.anim.activity_exit);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Chart_Type_Act Package not found!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.exam_classic_calcu: {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activityIntent.setClass(mContext, Form_Type3_Act.class);
                try {
                    mActivity.startActivity(activityIntent);
                    ((Activity) mActivity).overridePendingTransition(
                            R.anim.activity_enter, R.anim.activity_exit);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Form_Type_Act Package not found!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.exam_classic_exp: {
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activityIntent.setClass(mContext, Goods_Type_Act.class);
                try {
                    mActivity.startActivity(activityIntent);
                    ((Activity) mActivity).overridePendingTransition(
                            R.anim.activity_enter, R.anim.activity_exit);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "Exp_Type_Act Package not found!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Each row passes only its base name, 模拟题1 to 模拟题4; the helper adds the exam prefix.
            case R.id.classic_selexam1:
                startSimu_ClassicSelExam("模拟题1");
                break;
            case R.id.classic_selexam2:
                startSimu_ClassicSelExam("模拟题2");
                break;
            case R.id.classic_selexam3:
                startSimu_ClassicSelExam("模拟题3");
                break;
            case R.id.classic_selexam4:
                startSimu_ClassicSelExam("模拟题4");
                break;

            case R.id.classic_eqexam1:
                startSimu_ClassicEQ_Exam("模拟题1");
                break;
            case R.id.classic_eqexam2:
                startSimu_ClassicEQ_Exam("模拟题2");
                break;
            case R.id.classic_eqexam3:
                startSimu_ClassicEQ_Exam("模拟题3");
                break;
            case R.id.classic_eqexam4:
                startSimu_ClassicEQ_Exam("模拟题4");
                break;

            default:
                break;
        }

    }

    //处理系列问题考试的模拟题
    private void startSimu_ClassicEQ_Exam(String strSimuTestName) {
        // Except when getAppListPos() is 9, the name becomes prefix + "_" + base. For example,
        // prefix P with 模拟题2 gives "P_模拟题2". At 9, the base name is passed unchanged.
        if (AppInitCfg.getAppListPos() != 9) {
            if (StringUtil.isNotEmpty(mStrCurrClassicPrevName)) {
                strSimuTestName = mStrCurrClassicPrevName + "_" + strSimuTestName;
            } else {
                strSimuTestName = "2019下半年" + "_" + strSimuTestName;
            }
        }

        TestModeInfoPar testModePar = new TestModeInfoPar();
        testModePar.setStrSimuYear(strSimuTestName);
        // The series-question exam sets both test type and test mode to 26 and hands them over
        // under QuestionTest_ViewFlow.MODE_KEY.
        testModePar.setTestType(26);
        testModePar.setTestMode(26);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(QuestionTest_ViewFlow.MODE_KEY, testModePar);
        //to为跳转到其他活动的静态方法
        ActivityUtils.to(mActivity, QuestionTest_ViewFlow.class, mBundle);
    }

    //处理选择题考试的模拟题
    private void startSimu_ClassicSelExam(String strSimuTestName) {
        // The same prefixing rule as the series-question helper applies, so both exam kinds look
        // up sets by the same name.
        if (AppInitCfg.getAppListPos() != 9) {
            if (StringUtil.isNotEmpty(mStrCurrClassicPrevName)) {
                strSimuTestName = mStrCurrClassicPrevName + "_" + strSimuTestName;
            } else {
                strSimuTestName = "2019下半年" + "_" + strSimuTestName;
            }
        }

        // Only the selection-exam path logs a classic_simuTest analytics event, with the full
        // prefixed name as its test_type.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("test_type", strSimuTestName);//模拟测试类别
        MobclickAgent.onEvent(mContext, "classic_simuTest", map);

        TestModeInfoPar testModePar = new TestModeInfoPar();
        testModePar.setStrSimuYear(strSimuTestName);
        // The selection exam sets both test type and test mode to 20 and hands them over under
        // SelectQActivity_ViewFlow.MODE_KEY.
        testModePar.setTestType(20);
        testModePar.setTestMode(20);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(SelectQActivity_ViewFlow.MODE_KEY, testModePar);
        //to为跳转到其他活动的静态方法
        ActivityUtils.to(mActivity, SelectQActivity_ViewFlow.class, mBundle);
    }

}
