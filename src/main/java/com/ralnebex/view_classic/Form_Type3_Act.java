/*
 * Loads every ClassicForm_Type row through a new ProblemService and lists them under an inflated
 * header; tapping a row opens Classic_Detail_ViewFlow for that row's type. prepareData both
 * returns the list and stores it in the static testRecordList. The static helpers initLayoutView,
 * prepareData and toDetail need no instance, so they can be called without this screen. onResume
 * and onPause report page statistics to MobclickAgent.
 */
package com.ralnebex.view_classic;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnebex.db.ProblemService;
import com.ralnebex.itdb.R;
import com.ralnebex.mainview.BaseActivity;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.TestModeInfoPar;
import com.ralnebex.tool.ActivityUtils;
import com.ralnebex.tool.WarnUtils;
import com.ralnebex.widgt.BabushkaText;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Form_Type3_Act extends BaseActivity {
    /**
     * Static and reassigned by prepareData; the click listener reads its row from this screen's
     * adapter, as a later instance may load the list again.
     */
    public static List<ClassicForm_Type> testRecordList;
    FormAdapter adapter;
    ListView listView;
    private BabushkaText txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // prepareData has already stored the list in the static field; this assignment stores the
        // same reference again.
        testRecordList = prepareData(this);

        // Passing true puts the goods_list_head header above the list that is added below.
        LinearLayout layout = initLayoutView(this, true);

        setContentView(layout);
        initPubView();
        // This runs after setContentView because findViewById only searches the content that has
        // already been set.
        initTitleBar();

        listView = new ListView(this);
        layout.addView(listView);

        // A fresh instance has a null adapter, so a new FormAdapter is built over the list that
        // was just loaded.
        if (adapter == null) {
            adapter = new FormAdapter(this, testRecordList);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapListener());

        // A null list and an empty list both lead here; the list is still attached and shows no
        // rows.
        if ((testRecordList == null) || (testRecordList.size() <= 0))
            WarnUtils.toast(Form_Type3_Act.this, "没有收藏记录，赶快去做练习测试吧");
    }

    /**
     * With showHeadTitle false, this returns an empty vertical LinearLayout for the caller to
     * fill.
     */
    public static LinearLayout initLayoutView(Context cont, boolean showHeadTitle) {
        LinearLayout layout = new LinearLayout(cont);
        layout.setOrientation(LinearLayout.VERTICAL);

        if (showHeadTitle) {

            // Inflating with a null parent means the layout_ attributes on the header's XML root
            // are not applied.
            layout.addView(LayoutInflater.from(cont).inflate(R.layout.goods_list_head, null));
        }
        return layout;
    }

    private void initTitleBar() {

        txtTitle = findViewById(R.id.activity_title);
        txtTitle.setText(getResources().getString(R.string.exam_subj_calcu));
        txtTitle.addPiece(new BabushkaText.Piece.Builder(getResources().getString(R.string.exam_subj_calcu))
                .textColor(getResources().getColor(R.color.titleColor_main))
                .build());
        txtTitle.display();
    }

    /**
     * Each call opens a new ProblemService and runs the query again, replacing the static list.
     */
    public static List<ClassicForm_Type> prepareData(Context cont) {
        ProblemService proService = new ProblemService(cont);
        testRecordList = proService.getClassicForm_TypeList();

        return testRecordList;
    }

    /**
     * 响应列表项点击事件
     */
    class AdapListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row comes from this screen's adapter, so a later reload of the static list does
            // not change which record a tap opens.
            ClassicForm_Type testRecord = adapter.getItem(position);
            toDetail(Form_Type3_Act.this, testRecord);
        }
    }

    /**
     * Opens Classic_Detail_ViewFlow for the record's type; the chart and explanation lists use it
     * too.
     */
    public static void toDetail(Context cont, ClassicForm_Type testRecord) {
        TestModeInfoPar testModePar = new TestModeInfoPar();

        // The mode is always 8; getType3 supplies the problem type and getTypeInfo supplies its
        // display text.
        testModePar.setTestMode(8);
        testModePar.setProbType(testRecord.getType3());
        testModePar.setProbType_str(testRecord.getTypeInfo());

        Bundle mBundle = new Bundle();
        mBundle.putParcelable(Classic_Detail_ViewFlow.MODE_KEY_CLASSIC_PUB, testModePar);
        // to为跳转到其他活动的静态方法
        ActivityUtils.to(cont, Classic_Detail_ViewFlow.class, mBundle);
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause must stay paired across the lifecycle for page timing
        // to be recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
