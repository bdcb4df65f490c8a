/*
 * Holds one interior design scheme: resource id, parts code, project, name, decoration standard,
 * structure, network id and sfid. Each field sits behind a plain getter and setter with no checks.
 */
package com.aldemex.engineer.model;

/**
 * 内装方案
 */

public class ResidenceDesignInfo {
    /**
     * Exposed as ResourceId by its accessors.
     */
    private String resource_id;  // 内装方案对应返工后台的ID
    /**
     * Stored as the raw string; the code mapping noted beside it is neither checked nor translated
     * anywhere in this class.
     */
    private String parts; //模块，0为楼盘通用项，1为卧室，2为客厅，3为厨房，4为卫生间，5为阳台
    private String project; //项目
    private int id; //网络id
    private String name; //内装方案名称
    private String decoration_standard; //装修标准
    private String structure; //户型结构
    private String sfid;

    public String getResourceId() {
        return resource_id;
    }

    public void setResourceId(String resourceId) {
        this.resource_id = resourceId;
    }

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDecorationStandard() {
        return decoration_standard;
    }

    public void setDecorationStandard(String decorationStandard) {
        this.decoration_standard = decorationStandard;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }
}
