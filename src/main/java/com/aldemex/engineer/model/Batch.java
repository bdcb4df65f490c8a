/*
 * Describes one batch record and its transfer state, and passes it between Android components as a
 * Parcelable. The status field packs two things: the low four bits hold the operation (download,
 * upload, update or available), and the high four bits hold a queue flag. addToQueue and
 * removeFromQueue set and clear that flag, while hasInQueue and getStatus mask it. The running
 * field tracks execution separately through isRunning and runOver, and getUrl joins the stored
 * path to the server address.
 */
package com.aldemex.engineer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldemex.engineer.net.URLConfig;

public class Batch implements Parcelable {

    /**
     * Operation values stored in the low nibble of status; each fits in 0x0f.
     */
    public static final int BATCH_OPREATION_STATUS_DOWNLOAD = 1;
    public static final int BATCH_OPREATION_STATUS_UPLOAD = 2;
    public static final int BATCH_OPREATION_STATUS_UPDATE = 3;
    public static final int BATCH_OPREATION_STATUS_AVAILABLE = 4;

    public static final int BATCH_OPREATION_STATUS_NEED_UPLOAD = 1;
    public static final int BATCH_OPREATION_STATUS_NO_UPLOAD = 0;

    /**
     * Queue flags for the high nibble, one per queued operation: 0x10 pairs with download, 0x20
     * with upload and 0x30 with update.
     */
    public static final int BATCH_OPEATION_STATUS_QUEUE = 0x10;
    public static final int BATCH_OPEATION_UPLOAD_QUEUE = 0x20;
    public static final int BATCH_OPEATION_UPDATE_QUEUE = 0x30;

    /**
     * Values for running; isRunning matches 1 and runOver matches 2.
     */
    public static final int RUNNING_STATUS_EXECUTE = 1;
    public static final int RUNNING_STATUS_FINISH = 2;
    public static final int RUNNING_STATUS_CANCEL = 3;
    public static final int RUNNING_STATUS_NO_EXECUTE = 0;

    public static final int RUNNING_STATUS_DOWNLOAD = 1;
    public static final int RUNNING_STATUS_UPLOAD = 2;
    public static final int RUNNING_STATUS_UPDATE = 3;

    /**
     * Adds the flag for the current operation only when no flag is set yet, so a second call
     * changes nothing. Example: status 2 becomes 2 | 0x20 = 0x22. Status 4, or any value other
     * than 1, 2 or 3, gets no flag.
     */
    public void addToQueue() {
        if (!hasInQueue()) {
            if (getStatus() == BATCH_OPREATION_STATUS_DOWNLOAD) {
                status |= BATCH_OPEATION_STATUS_QUEUE;
            } else if (getStatus() == BATCH_OPREATION_STATUS_UPLOAD) {
                status |= BATCH_OPEATION_UPLOAD_QUEUE;
            } else if (getStatus() == BATCH_OPREATION_STATUS_UPDATE) {
                status |= BATCH_OPEATION_UPDATE_QUEUE;
            }
        }
    }

    /**
     * Keeping only the low nibble drops the flag, so 0x22 returns to 2.
     */
    public void removeFromQueue() {
        if (hasInQueue()) {
            status &= 0x0f;
        }
    }

    /**
     * Only the three defined flags count, so a high nibble of 0x40 or more reads as not queued.
     */
    public boolean hasInQueue() {
        return (status & 0xf0) == BATCH_OPEATION_STATUS_QUEUE || (status & 0xf0) == BATCH_OPEATION_UPLOAD_QUEUE || (status & 0xf0) == BATCH_OPEATION_UPDATE_QUEUE;
    }

    /**
     * Masks off the flag while queued, so 0x22 reads as 2; otherwise the raw value comes back
     * whole.
     */
    public int getStatus() {
        return hasInQueue() ? status & 0x0f : status;
    }

    /**
     * Stores the value as given, flag bits included, so passing 0x12 marks a queued download.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public Batch() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    private Batch(Parcel in) {
        p_id = in.readString();
        p_name = in.readString();
        b_id = in.readString();
        b_name = in.readString();
        type = in.readInt();
        uptime = in.readLong();
        url = in.readString();
        status = in.readInt();
        progress = in.readInt();
        running = in.readInt();
        project_id = in.readString();
        id = in.readInt();
        servicetime = in.readLong();
        oldtime = in.readLong();
    }

    public long getServicetime() {
        return servicetime;
    }

    public void setServicetime(long servicetime) {
        this.servicetime = servicetime;
    }

    public long getOldtime() {
        return oldtime;
    }

    public void setOldtime(long oldtime) {
        this.oldtime = oldtime;
    }

    public int getUploading() {
        return uploading;
    }

    public void setUploading(int uploading) {
        this.uploading = uploading;
    }

    public int getUpdateing() {
        return updateing;
    }

    public void setUpdateing(int updateing) {
        this.updateing = updateing;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    private String p_id;
    private String p_name;
    private String b_id;
    private String b_name;
    private int type;
    private long uptime;
    private String url;
    private int status;
    private int progress;
    private int running = 0;
    private int isUpload;
    private String user;
    private int uploading;
    private int updateing;

    private String project_id;
    private int id;
    private long servicetime;
    private long oldtime;

    /**
     * Bacth_id and Bacth_desc are stored in p_id and p_name; the building pair goes to b_id and
     * b_name.
     */
    public void setBacth_id(String bacth_id) {
        this.p_id = bacth_id;
    }

    public void setBacth_desc(String bacth_desc) {
        this.p_name = bacth_desc;
    }

    public void setBuilding_id(String building_id) {
        this.b_id = building_id;
    }

    public void setBuilding_desc(String building_desc) {
        this.b_name = building_desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getBacth_id() {
        return p_id;
    }

    public String getBacth_desc() {
        return p_name;
    }

    public String getBuilding_id() {
        return b_id;
    }

    public String getBuilding_desc() {
        return b_name;
    }

    public int getType() {
        return type;
    }

    public long getUptime() {
        return uptime;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isRunning() {
        return running == RUNNING_STATUS_EXECUTE;
    }

    public boolean runOver() {
        return running == RUNNING_STATUS_FINISH;
    }

    public int getRunning() {
        return running;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRunning(int running) {
        this.running = running;
    }

    /**
     * Concatenates URLConfig.getServerUrl() with the stored path on each call, so setUrl takes
     * only the part after the server address.
     */
    public String getUrl() {
        return URLConfig.getServerUrl() + this.url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_id);
        dest.writeString(p_name);
        dest.writeString(b_id);
        dest.writeString(b_name);
        dest.writeInt(type);
        dest.writeLong(uptime);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeInt(progress);
        dest.writeInt(running);
        dest.writeString(project_id);
        dest.writeInt(id);
        dest.writeLong(servicetime);
        dest.writeLong(oldtime);
    }

    /**
     * Rebuilds a Batch through the private Parcel constructor.
     */
    public static final Creator<Batch> CREATOR = new Creator<Batch>() {
        @Override
        public Batch createFromParcel(Parcel in) {
            return new Batch(in);
        }

        @Override
        public Batch[] newArray(int size) {
            return new Batch[size];
        }
    };
}
