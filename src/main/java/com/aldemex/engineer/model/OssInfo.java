/*
 * Wraps a storage access credential (key id, secret, security token, expiration and duration)
 * together with a bucket name and URL, and passes it between components as a Parcelable. Every
 * getter reads through to the private OssToken, so osstoken must be set before any getter is
 * called. The bucket URL is derived from OSSBucketURL on the first request and cached in the
 * token, where later calls and writeToParcel pick it up.
 */
package com.aldemex.engineer.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.aldemex.lib.base.BaseModel;

public class OssInfo extends BaseModel implements Parcelable {
    public static final Creator<OssInfo> CREATOR = new Creator<OssInfo>() {
        @Override
        public OssInfo createFromParcel( Parcel in ) {
            return new OssInfo( in );
        }

        @Override
        public OssInfo[] newArray( int size ) {
            return new OssInfo[size];
        }
    };

    /**
     * Assigned only in the Parcel constructor.
     */
    private OssToken osstoken;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeParcelable( osstoken, flags );
    }

    /**
     * The only constructor; it reads back the token written by writeToParcel.
     */
    private OssInfo( Parcel in ) {
        osstoken = in.readParcelable( OssInfo.class.getClassLoader() );
    }

    /**
     * Reports every OssInfo as not correct, whatever its contents.
     */
    @Override
    public boolean isCorrect() {
        return false;
    }

    public String getAccessKeyId() {
        return osstoken.accessKeyId;
    }

    public String getAccessKeySecret() {
        return osstoken.accessKeySecret;
    }

    public String getExpiration() {
        return osstoken.expiration;
    }

    public String getSecurityToken() {
        return osstoken.securityToken;
    }

    public String getOSSBucketName() {
        return osstoken.OSSBucketName;
    }

    public long getDurationMillSeconds() {
        return osstoken.durationMillSeconds;
    }

    /**
     * Returns the cached bucketUrl if it is non-empty. Otherwise it builds the URL from
     * OSSBucketURL, stores it in the token and returns it, so the derivation runs only until a
     * non-empty value is cached.
     */
    public String getOSSBucketURL(){

        // Derive the bucket URL from the host part after the first '.'
        if(TextUtils.isEmpty(osstoken.bucketUrl)){
            osstoken.bucketUrl="http://"+osstoken.OSSBucketURL.substring(osstoken.OSSBucketURL.indexOf('.')+1);
        }

        return osstoken.bucketUrl;
    }

    @Override
    public String toString() {

        String string="";
        String accessKeyId="accessKeyId:"+getAccessKeyId()+"\n";
        String accessKeySecret="accessKeySecret:"+getAccessKeySecret()+"\n";
        String expiration="expiration:"+getExpiration()+"\n";
        String securityToken="securityToken:"+getSecurityToken()+"\n";
        String OSSBucketName="OSSBucketName:"+getOSSBucketName()+"\n";
        String OSSBucketUrl="OSSBucketURL:"+osstoken.OSSBucketURL+"\n";
        // Calling getOSSBucketURL here fills bucketUrl as a side effect, so printing an instance
        // can change what it later writes to a Parcel. The line above shows the raw value before
        // derivation.
        String OSSBucketUrl2="bucketUrl:"+getOSSBucketURL()+"\n";
        String durationMillSeconds="durationMillSeconds:"+getDurationMillSeconds()+"\n";

        string+=accessKeyId;
        string+=accessKeySecret;
        string+=expiration;
        string+=securityToken;
        string+=OSSBucketName;
        string+=OSSBucketUrl;
        string+=OSSBucketUrl2;
        string+=durationMillSeconds;

        return string;
    }

    /**
     * Outside code reads its fields only through OssInfo's getters; its only constructor reads
     * from a Parcel.
     */
    private static class OssToken implements Parcelable {
        private String accessKeyId;
        private String accessKeySecret;
        private String expiration;
        private String securityToken;
        private String OSSBucketName;
        private String OSSBucketURL;
        private String bucketUrl;
        /**
         * The Parcel constructor overwrites this default with the stored value.
         */
        private long durationMillSeconds=0;

        public static final Creator<OssToken> CREATOR = new Creator<OssToken>() {
            @Override
            public OssToken createFromParcel( Parcel in ) {
                return new OssToken( in );
            }

            @Override
            public OssToken[] newArray( int size ) {
                return new OssToken[size];
            }
        };

        private OssToken( Parcel in ) {
            accessKeyId = in.readString();
            accessKeySecret = in.readString();
            expiration = in.readString();
            securityToken = in.readString();
            OSSBucketName = in.readString();
            OSSBucketURL = in.readString();
            bucketUrl=in.readString();
            durationMillSeconds = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            dest.writeString(accessKeyId);
            dest.writeString(accessKeySecret);
            dest.writeString(expiration);
            dest.writeString(securityToken);
            dest.writeString(OSSBucketName);
            dest.writeString(OSSBucketURL);
            dest.writeString(bucketUrl);
            dest.writeLong(durationMillSeconds);
        }
    }
}
