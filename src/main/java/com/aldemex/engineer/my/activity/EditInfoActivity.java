/*
 * Lets the user change the head photo, open the password screen and see their user name. A photo
 * comes from the gallery or the camera, then goes through a crop whose result is handled as
 * PHOTO_OK. A background task then backs up the local head photo, puts the new image in its place,
 * deletes the remote head folder and uploads the new photo. If the upload fails, the old file is
 * uploaded again and restored locally. tmepOldPhotoPath holds that backup between these steps, and
 * onBackPressed returns RESULT_OK once a new photo has been uploaded.
 */
package com.aldemex.engineer.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.engineer.R;
import com.aldemex.engineer.base.MyActivity;
import com.aldemex.engineer.oss.OssFileHelper;
import com.aldemex.engineer.oss.OssOperationManager;
import com.aldemex.engineer.util.CaremaUtil;
import com.aldemex.engineer.util.FileCacheManager;
import com.aldemex.engineer.util.ToastUtils;
import com.aldemex.engineer.util.Util;
import com.aldemex.engineer.view.VCircleImg;
import com.aldemex.lib.base.BaseAppData;
import com.aldemex.lib.base.ChoosePhotoActivity;
import com.aldemex.lib.interfaces.OnPermissionsRequestListener;
import com.aldemex.lib.task.util.AbAppUtil;
import com.aldemex.lib.util.FileUtil;
import com.aldemex.lib.util.LogWrapper;

import java.io.File;
import java.io.IOException;

/************************************************************
 * @description 编辑个人信息
 ***********************************************************/
public class EditInfoActivity extends MyActivity implements OnPermissionsRequestListener {
    public final String TAG = getClass().getSimpleName();

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell apart the
     * camera, the gallery and the crop step.
     */
    private final static int TAKE_PHOTO = 0x0101;
    private final static int GET_PHOTO  = 0x0102;
    private final static int PHOTO_OK   = 0x0103;

    private String userPhotoPath;
    private ImageView backIcon;
    private VCircleImg photoImg;

    /**
     * Set only after an upload succeeds; onBackPressed then returns RESULT_OK so the calling
     * screen knows the photo changed.
     */
    private boolean changeHeadPhoto = false; //记录是否修改了头像
    /**
     * Null means no backup exists yet. After a failed upload it stays set, so the next try reuses
     * the first backup instead of backing up a photo that was already replaced.
     */
    private String tmepOldPhotoPath = null;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_info_layout);
        // With this listener set, refused permissions end in onDeniedPermissions, which closes the
        // screen.
        setOnPermissionsRequestListener(this);
    }

    @Override
    protected void initElements() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        photoImg = (VCircleImg) findViewById(R.id.user_head_photo);
        TextView userName = (TextView) findViewById(R.id.tv_show_user_name);
        userName.setText(BaseAppData.getInstance().getUserName());

        findViewById(R.id.edit_info_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // A long press on the title flips the static OSS logging switch on or off.
                OssOperationManager.logOssConfig = !OssOperationManager.logOssConfig;
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    @Override
    protected void initObject() {
        // Local path of this user's head photo; it is the shown image, the upload source and the
        // target of backup and restore.
        userPhotoPath = FileCacheManager.getUserHeadPath(BaseAppData.getInstance().getUserSFid());

    }


    @Override
    protected void initData() {
        File file = new File(userPhotoPath);
        // If no head photo is stored yet, the view keeps its default image.
        if(file.exists()){
            photoImg.setImageBitmap(userPhotoPath);
        }

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.edit_info_update_pwd_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditInfoActivity.this, UpdatePwdActivity.class);
                startActivity(intent);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.imb_set_head_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoSource();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(changeHeadPhoto){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void toEditHeadImage(int type) {
        Log.e("xiangji",""+type);
        // Choice 2 opens the gallery; any other choice opens the camera.
        if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, GET_PHOTO);
        }else{
            CaremaUtil.cameraMethod(this, TAKE_PHOTO);
        }
    }


    @Override
    protected void onResume() {
        // Runs on every resume, so permissions taken away while the screen was hidden are noticed.
        checkWriteReadPermissiion(true);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    String realPath = CaremaUtil.getRealPicPath(EditInfoActivity.this);
                    // The camera's picture is sent on to the crop step, whose result comes back as
                    // PHOTO_OK.
                    CaremaUtil.startPhotoZoom(EditInfoActivity.this, PHOTO_OK, realPath);
                }
                break;
            case GET_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A gallery item with no readable file path is dropped without starting
                        // the crop.
                        String imagePath = CaremaUtil.getGalleryPicPath(EditInfoActivity.this, data.getData());
                        if (imagePath != null) {
                            CaremaUtil.startPhotoZoom(EditInfoActivity.this, PHOTO_OK, imagePath);
                        }
                    }
                }
                break;
            case PHOTO_OK:
                if (resultCode == RESULT_OK) {
                    // Only a confirmed crop replaces the photo; a cancelled crop leaves everything
                    // as it was.
                    deleteOldOssImage(PHOTO_OK,data);
                }
                break;
            default:
                break;
        }
    }

    private void deleteOldOssImage(final int requestCode, final Intent data){
        // onPostExecute hides this loading view on both the success and failure paths.
        showLoadingView();
        new AsyncTask<Void,Void,Boolean>(){
            @Override
            protected Boolean doInBackground(Void... params) {
                Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                String path = CaremaUtil.getRealPicPath(EditInfoActivity.this);
                // The backup is taken only once per replacement, so a retry after a failure still
                // keeps the original photo.
                if(tmepOldPhotoPath == null){
                    tmepOldPhotoPath = FileUtil.getAppTempDir(BaseAppData.getInstance().getUserSFid())+File.separator+
                            Util.getCurrentDate("yyyy-MM-dd_HH-mm-ss")+".tmp";
                    try {
                        FileUtil.copyFile(userPhotoPath,tmepOldPhotoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Moves the cropped file onto the head photo path; if the copy fails, only the
                    // stack trace is printed.
                    FileUtil.copyFile(path,userPhotoPath);
                    FileUtil.deleteFile(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The whole remote head folder is deleted before the upload, and its result is
                // only logged.
                boolean result = OssOperationManager.deleteOssDirSynchrTask(getApplicationContext(),BaseAppData.getInstance().getOssBucketName(), OssFileHelper.getOssRemoteUserHeadDir(BaseAppData.getInstance().getUserSFid()));
                LogWrapper.w(TAG,"删除旧头像："+result);

                boolean uploaded = uploadPhotoToOSS();
                // The remote head photo is already deleted, so a failed upload puts the old one
                // back under the same key.
                if (!uploaded && FileUtil.fileIsExist(tmepOldPhotoPath)) {
                    OssOperationManager.uploadSynchrFile(getApplicationContext(), BaseAppData.getInstance().getOssBucketName(),
                            OssFileHelper.getOssRemoteUserHeadDir(BaseAppData.getInstance().getUserSFid()) + new File(userPhotoPath).getName(), tmepOldPhotoPath);
                }
                // Reports only whether the new photo was uploaded; the remote rollback above does
                // not change this value.
                return uploaded;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if(result){
                    LogWrapper.w(TAG,"上传头像完成 成功");
                    // The new photo is shown and the backup is deleted; tmepOldPhotoPath is
                    // cleared so the next change makes a fresh backup.
                    photoImg.setImageBitmap(userPhotoPath);
                    changeHeadPhoto = true;
                    FileUtil.deleteFile(tmepOldPhotoPath);
                    tmepOldPhotoPath = null;
                    hideLoadingView();
                }else{
                    LogWrapper.w(TAG,"上提头像完成 失败");

                    // The no-network toast appears only when the network is down; other failures
                    // fail silently.
                    if(!AbAppUtil.isNetworkAvailable(EditInfoActivity.this)){
                        ToastUtils.showCenter(getApplicationContext(),R.string.net_less,Toast.LENGTH_SHORT);
                    }
                    try {
                        // Puts the backup back onto the head photo path, so the local photo
                        // matches the restored remote one.
                        FileUtil.copyFile(tmepOldPhotoPath,userPhotoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    hideLoadingView();
                }
            }
        }.execute();

    }

    private boolean uploadPhotoToOSS() {
        String ossKey = OssFileHelper.getHeadPhotoOSSRemotePath(BaseAppData.getInstance().getUserSFid());
        // A null remote key counts as a failed upload and starts the rollback in the task.
        if (ossKey == null) {
            return false;
        } else {
            boolean resultUpdate =  OssOperationManager.uploadSynchrFile(this.getApplicationContext(), BaseAppData.getInstance().getOssBucketName(), ossKey, userPhotoPath);

            return resultUpdate;
        }
    }

    private void selectPhotoSource() {
        ChoosePhotoActivity dialog = new ChoosePhotoActivity(this,
                new ChoosePhotoActivity.OnChoosePhotoSourceLisener() {
                    @Override
                    public void onChoosePhotoSource(boolean isCancel, int chooseType) {
                        if (!isCancel) {
                            toEditHeadImage(chooseType);
                        }
                    }
                });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Removes any backup left over from a failed upload when the screen goes away.
        FileUtil.deleteFile(tmepOldPhotoPath);
        super.onDestroy();
    }

    @Override
    public void onDeniedPermissions(boolean isLastRequest, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without the requested permissions this screen cannot work, so it closes.
        finish();
    }

    @Override
    public void onAuthorized() {

    }
}
