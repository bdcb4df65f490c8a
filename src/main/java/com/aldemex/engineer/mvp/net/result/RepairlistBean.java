/*
 * Holds repair and complaint statistics: counts, blocked figures and ratios across week, month,
 * automn and year periods, plus user counts, a project count and a title. It implements Parcelable
 * so it can pass between Android components. writeToParcel flattens all 28 fields in one fixed
 * sequence, and the Parcel constructor reads them back in the same sequence. CREATOR is the hook
 * Android calls to rebuild an instance. CityDetailResult and CountryResult each hold one instance,
 * and getter and setter pairs give plain access to every field.
 */
package com.aldemex.engineer.mvp.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairlistBean implements Parcelable {

    /**
     * Each period has an int count and a double blocked figure for both complaints and repairs.
     * Each int needs a matching readInt and each double a matching readDouble in the parcel code.
     */
    private int automn_complain;
    private double automn_complain_blocked;
    private int automn_repair;
    private double automn_repair_blocked;
    /**
     * Ratios are doubles per period, stored as given; nothing in the class derives them from the
     * counts.
     */
    private double complain_ratio_automn;
    private double complain_ratio_month;
    private double complain_ratio_week;
    private double complain_ratio_year;
    /**
     * Int user counts; like every numeric field here, they read 0 when never set.
     */
    private int five_year_user;
    private int month_complain;
    /**
     * Named month_complain_block, without the _ed suffix the other periods use; its getter and
     * setter keep that spelling.
     */
    private double month_complain_block;
    private int month_repair;
    private double month_repair_blocked;
    /**
     * Int count of projects, parceled between month_repair_blocked and repair_ratio_automn.
     */
    private int project_num;
    private double repair_ratio_automn;
    private double repair_ratio_month;
    private double repair_ratio_week;
    private double repair_ratio_year;
    private int two_year_user;
    private int week_complain;
    private double week_complain_blocked;
    private int week_repair;
    private double week_repair_blocked;
    private int year_complain;
    private double year_complain_blocked;
    private int year_repair;
    private double year_repair_blocked;
    /**
     * The only object field, written last to the parcel. It may be null, which writeString and
     * readString carry through.
     */
    private String title;

    /**
     * Reads 11 ints, 16 doubles and then the title, in exactly the order writeToParcel writes
     * them. Adding a field means inserting a matching read and write at the same position in both
     * methods; otherwise every later value is read from the wrong bytes.
     */
    protected RepairlistBean(Parcel in) {
        // Example of a mismatch: reading automn_complain_blocked with readInt would consume only 4
        // of its 8 bytes, shifting every value after it.
        automn_complain = in.readInt();
        automn_complain_blocked = in.readDouble();
        automn_repair = in.readInt();
        automn_repair_blocked = in.readDouble();
        complain_ratio_automn = in.readDouble();
        complain_ratio_month = in.readDouble();
        complain_ratio_week = in.readDouble();
        complain_ratio_year = in.readDouble();
        five_year_user = in.readInt();
        month_complain = in.readInt();
        month_complain_block = in.readDouble();
        month_repair = in.readInt();
        month_repair_blocked = in.readDouble();
        project_num = in.readInt();
        repair_ratio_automn = in.readDouble();
        repair_ratio_month = in.readDouble();
        repair_ratio_week = in.readDouble();
        repair_ratio_year = in.readDouble();
        two_year_user = in.readInt();
        week_complain = in.readInt();
        week_complain_blocked = in.readDouble();
        week_repair = in.readInt();
        week_repair_blocked = in.readDouble();
        year_complain = in.readInt();
        year_complain_blocked = in.readDouble();
        year_repair = in.readInt();
        year_repair_blocked = in.readDouble();
        title = in.readString();
    }

    /**
     * The constructor is protected and takes a Parcel, so outside this package and subclasses,
     * instances come from this creator or from reflective creation.
     */
    public static final Creator<RepairlistBean> CREATOR = new Creator<RepairlistBean>() {
        @Override
        public RepairlistBean createFromParcel(Parcel in) {
            return new RepairlistBean(in);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        @Override
        public RepairlistBean[] newArray(int size) {
            return new RepairlistBean[size];
        }
    };

    /**
     * title comes first among the accessors but last in the parcel, so accessor order says nothing
     * about parcel order.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each getter returns its field as stored, and each setter overwrites it with no range check,
     * so negative counts or ratios of any size are kept.
     */
    public int getAutomn_complain() {
        return automn_complain;
    }

    public void setAutomn_complain(int automn_complain) {
        this.automn_complain = automn_complain;
    }

    public double getAutomn_complain_blocked() {
        return automn_complain_blocked;
    }

    public void setAutomn_complain_blocked(double automn_complain_blocked) {
        this.automn_complain_blocked = automn_complain_blocked;
    }

    public int getAutomn_repair() {
        return automn_repair;
    }

    public void setAutomn_repair(int automn_repair) {
        this.automn_repair = automn_repair;
    }

    public double getAutomn_repair_blocked() {
        return automn_repair_blocked;
    }

    public void setAutomn_repair_blocked(double automn_repair_blocked) {
        this.automn_repair_blocked = automn_repair_blocked;
    }

    public double getComplain_ratio_automn() {
        return complain_ratio_automn;
    }

    public void setComplain_ratio_automn(double complain_ratio_automn) {
        this.complain_ratio_automn = complain_ratio_automn;
    }

    public double getComplain_ratio_month() {
        return complain_ratio_month;
    }

    public void setComplain_ratio_month(double complain_ratio_month) {
        this.complain_ratio_month = complain_ratio_month;
    }

    public double getComplain_ratio_week() {
        return complain_ratio_week;
    }

    public void setComplain_ratio_week(double complain_ratio_week) {
        this.complain_ratio_week = complain_ratio_week;
    }

    public double getComplain_ratio_year() {
        return complain_ratio_year;
    }

    public void setComplain_ratio_year(double complain_ratio_year) {
        this.complain_ratio_year = complain_ratio_year;
    }

    public int getFive_year_user() {
        return five_year_user;
    }

    public void setFive_year_user(int five_year_user) {
        this.five_year_user = five_year_user;
    }

    public int getMonth_complain() {
        return month_complain;
    }

    public void setMonth_complain(int month_complain) {
        this.month_complain = month_complain;
    }

    /**
     * Accessor names follow the field spelling, so callers use getMonth_complain_block, not a
     * _blocked form.
     */
    public double getMonth_complain_block() {
        return month_complain_block;
    }

    public void setMonth_complain_block(double month_complain_block) {
        this.month_complain_block = month_complain_block;
    }

    public int getMonth_repair() {
        return month_repair;
    }

    public void setMonth_repair(int month_repair) {
        this.month_repair = month_repair;
    }

    public double getMonth_repair_blocked() {
        return month_repair_blocked;
    }

    public void setMonth_repair_blocked(double month_repair_blocked) {
        this.month_repair_blocked = month_repair_blocked;
    }

    public int getProject_num() {
        return project_num;
    }

    public void setProject_num(int project_num) {
        this.project_num = project_num;
    }

    public double getRepair_ratio_automn() {
        return repair_ratio_automn;
    }

    public void setRepair_ratio_automn(double repair_ratio_automn) {
        this.repair_ratio_automn = repair_ratio_automn;
    }

    public double getRepair_ratio_month() {
        return repair_ratio_month;
    }

    public void setRepair_ratio_month(double repair_ratio_month) {
        this.repair_ratio_month = repair_ratio_month;
    }

    public double getRepair_ratio_week() {
        return repair_ratio_week;
    }

    public void setRepair_ratio_week(double repair_ratio_week) {
        this.repair_ratio_week = repair_ratio_week;
    }

    public double getRepair_ratio_year() {
        return repair_ratio_year;
    }

    public void setRepair_ratio_year(double repair_ratio_year) {
        this.repair_ratio_year = repair_ratio_year;
    }

    public int getTwo_year_user() {
        return two_year_user;
    }

    public void setTwo_year_user(int two_year_user) {
        this.two_year_user = two_year_user;
    }

    public int getWeek_complain() {
        return week_complain;
    }

    public void setWeek_complain(int week_complain) {
        this.week_complain = week_complain;
    }

    public double getWeek_complain_blocked() {
        return week_complain_blocked;
    }

    public void setWeek_complain_blocked(double week_complain_blocked) {
        this.week_complain_blocked = week_complain_blocked;
    }

    public int getWeek_repair() {
        return week_repair;
    }

    public void setWeek_repair(int week_repair) {
        this.week_repair = week_repair;
    }

    public double getWeek_repair_blocked() {
        return week_repair_blocked;
    }

    public void setWeek_repair_blocked(double week_repair_blocked) {
        this.week_repair_blocked = week_repair_blocked;
    }

    public int getYear_complain() {
        return year_complain;
    }

    public void setYear_complain(int year_complain) {
        this.year_complain = year_complain;
    }

    public double getYear_complain_blocked() {
        return year_complain_blocked;
    }

    public void setYear_complain_blocked(double year_complain_blocked) {
        this.year_complain_blocked = year_complain_blocked;
    }

    public int getYear_repair() {
        return year_repair;
    }

    public void setYear_repair(int year_repair) {
        this.year_repair = year_repair;
    }

    public double getYear_repair_blocked() {
        return year_repair_blocked;
    }

    public void setYear_repair_blocked(double year_repair_blocked) {
        this.year_repair_blocked = year_repair_blocked;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content describeContents
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The write sequence here defines the parcel layout the constructor reads:
     * 11 ints and 16 doubles interleaved by field, then the title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(automn_complain);
        dest.writeDouble(automn_complain_blocked);
        dest.writeInt(automn_repair);
        dest.writeDouble(automn_repair_blocked);
        dest.writeDouble(complain_ratio_automn);
        dest.writeDouble(complain_ratio_month);
        dest.writeDouble(complain_ratio_week);
        dest.writeDouble(complain_ratio_year);
        dest.writeInt(five_year_user);
        dest.writeInt(month_complain);
        dest.writeDouble(month_complain_block);
        dest.writeInt(month_repair);
        dest.writeDouble(month_repair_blocked);
        dest.writeInt(project_num);
        dest.writeDouble(repair_ratio_automn);
        dest.writeDouble(repair_ratio_month);
        dest.writeDouble(repair_ratio_week);
        dest.writeDouble(repair_ratio_year);
        dest.writeInt(two_year_user);
        dest.writeInt(week_complain);
        dest.writeDouble(week_complain_blocked);
        dest.writeInt(week_repair);
        dest.writeDouble(week_repair_blocked);
        dest.writeInt(year_complain);
        dest.writeDouble(year_complain_blocked);
        dest.writeInt(year_repair);
        dest.writeDouble(year_repair_blocked);
        // Written last so the constructor's final readString consumes it; moving it earlier would
        // shift every numeric read.
        dest.writeString(title);
    }
}
