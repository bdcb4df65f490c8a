/*
 * Holds the result of a login as two parcelable parts, an engineer record and a latest-version
 * record, so it can be passed between Android components through a Parcel. LoginInfo writes each
 * part with writeParcelable and reads them back in the same order. Each nested class in turn
 * writes and reads its own fields one by one in a fixed order. The flat getters on LoginInfo read
 * straight through to the engineer record, so engineer must be non-null before any of them is
 * called.
 */
package com.aldemex.engineer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aldemex.lib.base.BaseModel;

public class LoginInfo extends BaseModel  implements Parcelable {

    /**
     * Android finds this static field by name to rebuild LoginInfo objects from a Parcel; both
     * methods hand off to the Parcel constructor.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel( Parcel in ) {
            return new LoginInfo( in );
        }

        @Override
        public LoginInfo[] newArray( int size ) {
            return new LoginInfo[size];
        }
    };

    /**
     * Set either by setEngineer or by the Parcel constructor; every per-engineer getter below
     * dereferences it directly.
     */
    private Engineer engineer;
    private LatestVersion latestVersion;


    /**
     * Reads the two parts in the order writeToParcel wrote them; swapping these lines would feed
     * the LatestVersion bytes to Engineer's reader. Each read passes the nested class's own loader
     * so Parcel can resolve its CREATOR, and a part written as null comes back as null.
     */
    protected LoginInfo( Parcel in ) {
        engineer = in.readParcelable( Engineer.class.getClassLoader() );
        latestVersion = in.readParcelable( LatestVersion.class.getClassLoader() );
    }

    public Engineer getEngineer() {
        return engineer;
    }

    public void setEngineer( Engineer engineer ) {
        this.engineer = engineer;
    }

    public LatestVersion getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion( LatestVersion latestVersion ) {
        this.latestVersion = latestVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: engineer first, then latestVersion, matching the Parcel
     * constructor. flags are passed on unchanged to each part.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeParcelable( this.engineer, flags );
        dest.writeParcelable( this.latestVersion, flags );
    }

    /**
     * Each getter from here down to the company getter returns one engineer field unchanged,
     * except getSatisfaction, which rounds.
     */
    public String getAccountNumber() {
        return this.engineer.account_number__c;
    }

    public int getEvaluatedMonth() {
        return this.engineer.evaluated_month__c;
    }

    public int getFinishedTask() {
        return this.engineer.finished_task__c;
    }

    public int getFinishedTaskMonth() {
        return this.engineer.finished_task_month__c;
    }

    public int getHandledTaskMonth() {
        return this.engineer.handled_task_month__c;
    }

    public int getUserId() {
        return this.engineer.id;
    }

    public String getName(){
        return this.engineer.name;
    }

    public String getPassword() {
        return this.engineer.password__c;
    }

    public String getPhone() {
        return this.engineer.phone__c;
    }

    public String getResourceId() {
        return this.engineer.resource_id__c;
    }

    /**
     * Rounds the float score to the nearest int by adding 0.5 and truncating: 4.5 becomes 5.0 and
     * then 5, while 4.49 becomes 4.99 and then 4. The cast truncates toward zero, so a negative
     * score such as -0.7 gives -0.2 and then 0.
     */
    public int getSatisfaction() {
        return (int) (this.engineer.satisfaction__c+0.5);
    }

    public int getSatisfactionPercent() {
        return this.engineer.satisfaction_percent__c;
    }

    public double getSession() {
        return this.engineer.session__c;
    }

    public String getSfid() {
        return this.engineer.sfid;
    }

    public String getToken() {
        return this.engineer.token__c;
    }

    public int getTotalTask() {
        return this.engineer.total_task__c;
    }

    public String getAldemexCompany() {
        return this.engineer.aldemex_company__c;
    }



    /**
     * Its fields are private and it has no setters, but LoginInfo's getters can still read them
     * because Java allows an outer class to reach a nested class's private members. Its only
     * constructor reads from a Parcel.
     */
    public static class Engineer implements Parcelable {
        public static final Creator<Engineer> CREATOR = new Creator<Engineer>() {
            @Override
            public Engineer createFromParcel( Parcel in ) {
                return new Engineer( in );
            }

            @Override
            public Engineer[] newArray( int size ) {
                return new Engineer[size];
            }
        };
        private String account_number__c;
        private int evaluated_month__c;
        private int finished_task__c;
        private int finished_task_month__c;
        private int handled_task_month__c;
        private int id;
        private String name;
        private String password__c;
        private String phone__c;
        private String resource_id__c;
        /**
         * Stored as a float and rounded only when read through getSatisfaction.
         */
        private float satisfaction__c;
        private int satisfaction_percent__c;
        private double session__c;
        private String sfid;
        private String token__c;
        private int total_task__c;
        private String  aldemex_company__c;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeString( this.account_number__c );
            dest.writeInt( this.evaluated_month__c );
            dest.writeInt( this.finished_task__c );
            dest.writeInt( this.finished_task_month__c );
            dest.writeInt( this.handled_task_month__c );
            dest.writeInt( this.id );
            dest.writeString( this.name );
            dest.writeString( this.password__c );
            dest.writeString( this.phone__c );
            dest.writeString( this.resource_id__c );
            dest.writeFloat( this.satisfaction__c );
            dest.writeInt( this.satisfaction_percent__c );
            dest.writeDouble( this.session__c );
            dest.writeString( this.sfid );
            dest.writeString( this.token__c );
            dest.writeInt( this.total_task__c );
            dest.writeString( this.aldemex_company__c );
        }

        /**
         * Mirror of writeToParcel. Each read consumes the next value of the matching type, so a
         * single mismatch shifts every field after it.
         */
        private Engineer( Parcel in ) {
            this.account_number__c = in.readString();
            this.evaluated_month__c = in.readInt();
            this.finished_task__c = in.readInt();
            this.finished_task_month__c = in.readInt();
            this.handled_task_month__c = in.readInt();
            this.id = in.readInt();
            this.name = in.readString();
            this.password__c = in.readString();
            this.phone__c = in.readString();
            this.resource_id__c = in.readString();
            this.satisfaction__c = in.readFloat();
            this.satisfaction_percent__c = in.readInt();
            this.session__c = in.readDouble();
            this.sfid = in.readString();
            this.token__c = in.readString();
            this.total_task__c = in.readInt();
            this.aldemex_company__c = in.readString();
        }
    }

    /**
     * Version details carried with the login. Unlike Engineer, it has a public no-argument
     * constructor and setters, so it can also be built and filled by hand.
     */
    public static class LatestVersion implements Parcelable {
        public static final Creator<LatestVersion> CREATOR = new Creator<LatestVersion>() {
            @Override
            public LatestVersion createFromParcel( Parcel in ) {
                return new LatestVersion( in );
            }

            @Override
            public LatestVersion[] newArray( int size ) {
                return new LatestVersion[size];
            }
        };
        private String status;
        private String up_url;
        private String ver_content;
        private String vname;

        public LatestVersion() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them: status, up_url,
         * ver_content, vname.
         */
        protected LatestVersion( Parcel in ) {
            this.status = in.readString();
            this.up_url = in.readString();
            this.ver_content = in.readString();
            this.vname = in.readString();
        }

        public String getStatus() {
            return status;
        }

        public void setStatus( String status ) {
            this.status = status;
        }

        public String getUp_url() {
            return up_url;
        }

        public void setUp_url( String up_url ) {
            this.up_url = up_url;
        }

        public String getVer_content() {
            return ver_content;
        }

        public void setVer_content( String ver_content ) {
            this.ver_content = ver_content;
        }

        public String getVname() {
            return vname;
        }

        public void setVname( String vname ) {
            this.vname = vname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeString( this.status );
            dest.writeString( this.up_url );
            dest.writeString( this.ver_content );
            dest.writeString( this.vname );
        }
    }

    /**
     * Reports every LoginInfo as correct without inspecting any field.
     */
    @Override
    public boolean isCorrect() {
        return true;
    }
}
