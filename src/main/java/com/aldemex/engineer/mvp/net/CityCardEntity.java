/*
 * Groups VerifyProblemBean entries into named tag sections, each carrying an int visibility flag
 * that starts at 1.
 */
package com.aldemex.engineer.mvp.net;

import com.aldemex.engineer.mvp.net.result.VerifyProblemBean;

import java.util.ArrayList;
import java.util.List;

public class CityCardEntity {

    /**
     * Public and never initialized here, so it stays null until a caller assigns a list.
     */
    public ArrayList<TagsEntity> allTagsList;

    public static class TagsEntity {
        public String tagsName;
        public List<VerifyProblemBean> tagInfoList;

        public int isShow = 1;

        public TagsEntity(String tagsName, List<VerifyProblemBean> tagInfoList){
            this.tagsName = tagsName;
            this.tagInfoList = tagInfoList;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
