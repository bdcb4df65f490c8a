/*
 * Holds one project's problem counts across categories such as door, drawer, hardware, leakage,
 * stone tile and tear, alongside the project name and sfid. The values are plain fields with
 * getter and setter pairs. Nothing here totals, validates or converts them.
 */
package com.aldemex.engineer.mvp.net.result;

public class ProblemlistBean  {

    /**
     * Each category count is a double, so a whole count like 2 reads back as 2.0 and an unset one
     * as 0.0.
     */
    private double door;
    private double drawer;
    private double hardware;
    private double hollow;
    private double inner_wall;
    private double lamps_lanterns;
    private double leakage;
    /**
     * Project name and sfid are the only string fields; they default to null, while every count
     * defaults to 0.0.
     */
    private String project_name;
    private String project_sfid;
    private double sanitary_lanterns;
    private double stone_tile;
    private double tear;

    /**
     * Each of the ten category getters returns its field unchanged with no rounding, so callers
     * that need an integer count must convert it themselves.
     */
    public double getDoor() {
        return door;
    }

    public void setDoor(double door) {
        this.door = door;
    }

    public double getDrawer() {
        return drawer;
    }

    public void setDrawer(double drawer) {
        this.drawer = drawer;
    }

    public double getHardware() {
        return hardware;
    }

    public void setHardware(double hardware) {
        this.hardware = hardware;
    }

    public double getHollow() {
        return hollow;
    }

    public void setHollow(double hollow) {
        this.hollow = hollow;
    }

    public double getInner_wall() {
        return inner_wall;
    }

    public void setInner_wall(double inner_wall) {
        this.inner_wall = inner_wall;
    }

    public double getLamps_lanterns() {
        return lamps_lanterns;
    }

    public void setLamps_lanterns(double lamps_lanterns) {
        this.lamps_lanterns = lamps_lanterns;
    }

    public double getLeakage() {
        return leakage;
    }

    public void setLeakage(double leakage) {
        this.leakage = leakage;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_sfid() {
        return project_sfid;
    }

    public void setProject_sfid(String project_sfid) {
        this.project_sfid = project_sfid;
    }

    public double getSanitary_lanterns() {
        return sanitary_lanterns;
    }

    public void setSanitary_lanterns(double sanitary_lanterns) {
        this.sanitary_lanterns = sanitary_lanterns;
    }

    public double getStone_tile() {
        return stone_tile;
    }

    public void setStone_tile(double stone_tile) {
        this.stone_tile = stone_tile;
    }

    public double getTear() {
        return tear;
    }

    public void setTear(double tear) {
        this.tear = tear;
    }
}
