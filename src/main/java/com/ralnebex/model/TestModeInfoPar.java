/*
 * Carries a test screen's parameters between activities inside an Intent extra. Callers fill it
 * through the no-argument constructor and the setters. Android writes it with writeToParcel and
 * rebuilds it through CREATOR and the private Parcel constructor.
 */
package com.ralnebex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a test screen is opened for: test type and mode, the mock exam's name, or the problem type.
 */
public class TestModeInfoPar implements Parcelable {
	private int testType;
	private int testMode;
	private String strSimuYear;
	private int probType;
	private String probType_str;

	public TestModeInfoPar() {
	}

	private TestModeInfoPar(Parcel in) {
		// Reads must follow the exact order and types of writeToParcel; moving a field in only one
		// of the two shifts every later value.
		testType = in.readInt();
		testMode = in.readInt();
		strSimuYear = in.readString();
		probType = in.readInt();
		probType_str = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(testType);
		dest.writeInt(testMode);
		dest.writeString(strSimuYear);
		dest.writeInt(probType);
		dest.writeString(probType_str);
	}

	@Override
	public int describeContents() {
		// Zero, because the object holds no file descriptors.
		return 0;
	}

	/**
	 * Android finds this public static field by name to rebuild the object for getParcelableExtra.
	 */
	public static final Creator<TestModeInfoPar> CREATOR = new Creator<TestModeInfoPar>() {
		public TestModeInfoPar createFromParcel(Parcel in) { return new TestModeInfoPar(in); }
		public TestModeInfoPar[] newArray(int size) { return new TestModeInfoPar[size]; }
	};

	public int getTestType() { return testType; }
	public void setTestType(int testType) { this.testType = testType; }
	public int getTestMode() { return testMode; }
	public void setTestMode(int testMode) { this.testMode = testMode; }
	public String getStrSimuYear() { return strSimuYear; }
	public void setStrSimuYear(String strSimuYear) { this.strSimuYear = strSimuYear; }
	public int getProbType() { return probType; }
	public void setProbType(int probType) { this.probType = probType; }
	public String getProbType_str() { return probType_str; }
	public void setProbType_str(String probType_str) { this.probType_str = probType_str; }
}
