/*
 * Shows the logged-in user's profile rows and lets the user replace the avatar. Tapping the avatar
 * row opens a SelectPicPopup whose clicks reach onPopupChoice through PhotoPopupClickListener,
 * which starts either the gallery picker (request 2) or the camera (request 1). onActivityResult
 * sends both results to cropImage (request 0). The crop result is saved under portraitDir and
 * posted to UPLOAD_PHOTO_URL as task 0. A successful reply stores the new photo in the saved login
 * JSON and reloads the rows. The name, region and description rows open an edit screen showing the
 * current value.
 */
package com.drasato.llxue.other.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.common.view.widget.uitableview.LoginUserNoArrowUseAttrs;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.config.StoragePaths;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.model.UserPhotoDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.dialog.SelectPicPopup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountInfoFragment extends BaseFragment implements OnViewClickListener {
    private static final String tag = AccountInfoFragment.class.getSimpleName();

    @com.a.a.g.a.d(a = R.id.headbar)
    private HeadBar headBar;
    @com.a.a.g.a.d(a = R.id.login_head)
    private LoginUserNoArrowUseAttrs loginHead;
    @com.a.a.g.a.d(a = R.id.accountinfo_name)
    private TwoTextViewWithArrowUseAttrs nameItem;
    @com.a.a.g.a.d(a = R.id.accountinfo_phone)
    private TwoTextViewWithArrowUseAttrs phoneItem;
    @com.a.a.g.a.d(a = R.id.accountinfo_region)
    private TwoTextViewWithArrowUseAttrs regionItem;
    @com.a.a.g.a.d(a = R.id.accountinfo_description)
    private TwoTextViewWithArrowUseAttrs descriptionItem;

    /**
     * Null when nobody is logged in; onViewClick then ignores every row except the avatar row,
     * since the other rows read fields of this object.
     */
    private LoginUserDto userInfo;
    private boolean userInfoChanged = false;

    private Bitmap bitmap;
    /**
     * takePhoto sets cameraUri and cameraFileName before the camera starts, and they are read back
     * when request 1 returns. saveBitmap sets cropPath and cropFile, and handleCropResult reads
     * them. These fields carry state from one activity result to the next.
     */
    private Uri cameraUri;
    private String cameraFileName, cropPath;
    private File cropFile;

    protected View.OnClickListener clickListener = new PhotoPopupClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hlog.debug(tag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.other_fragment_accountinfo, container, false);
        com.a.a.h.a(this, view);

        bindListeners();
        return view;
    }

    protected void showPopupWindow() {
        popupWindow = new SelectPicPopup(getActivity(),
                getActivity().findViewById(R.id.rlt_fragment), clickListener);
    }

    /**
     * Assigned by showPopupWindow; PhotoPopupClickListener dismisses it after every click, so a
     * click can only arrive after the popup has been shown.
     */
    SelectPicPopup popupWindow;

    /**
     * Position 0 picks from the gallery and 1 takes a photo, matching what PhotoPopupClickListener
     * passes; any other value does nothing.
     */
    void onPopupChoice(int position) {
        switch (position) {
            case 0: //choose photo
                pickImage();
                break;
            case 1: //take photo
                takePhoto();
                break;
        }
    }

    /**
     * Receives the crop activity's result; the cropped image arrives as a Bitmap in the "data"
     * extra because cropImage asks for return-data.
     */
    private void handleCropResult(Intent data) {//data
        Bundle extras = data.getExtras();
        Bitmap cropped = extras != null ? (Bitmap) extras.getParcelable("data") : null;
        if (cropped != null) {
            saveBitmap(cropped);
        }
        showProgress("正在上传头像...", false);
        // The upload needs both a recorded path and an existing file; otherwise a toast is shown
        // and the progress raised just above is hidden again.
        if (!StringUtils.isEmpty(cropPath) && cropFile.exists()) {
            // The file is decoded with a 200 by 200 target only to confirm it can be read; the
            // request parameters carry cropFile itself, not this bitmap.
            bitmap = BitmapUtil.decodeScaledFile(cropPath,
                    200, 200);
        } else {
            showToast("图像不存在，上传失败");
            hideProgress();
        }
        if (bitmap != null) {
            try {
                HttpRequester request = new HttpRequester();
                com.a.a.d.f params = new com.a.a.d.f();

                params.a("imgFile", cropFile);

                // Task id 0 ties the reply to case 0 of onResponseSuccess; a failed request lands
                // in onResponseFailure, which hides the progress and shows a toast.
                request.postRequest(ApiUrls.UPLOAD_PHOTO_URL, params, 0, this,
                        getActivity());
            } catch (Exception e) {
                hlog.error(tag, e);
            }
        }
    }

    /**
     * Writes the cropped bitmap to a new file in portraitDir and records its location in cropPath
     * and cropFile, which handleCropResult reads right after this returns.
     */
    private void saveBitmap(Bitmap bitmap) {
        String dirPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = StoragePaths.portraitDir;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            showToast("无法保存上传的头像，请检查SD卡是否挂载");
        }
        // The name is "66xue_crop_" plus a 14-digit time stamp running from year to second, so two
        // crops made in the same second reuse one file name.
        String filename = "66xue_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        // cropPath and cropFile are set even when storage was not mounted; whether anything gets
        // written then depends on the file opening below.
        cropPath = StoragePaths.portraitDir + filename;
        cropFile = new File(cropPath);
        try {
            cropFile.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(cropFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // the file could not be opened, nothing to write to
        if (os == null) {
            return;
        }

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        try {
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the system crop activity for a square 1:1 image of 200 by 200 pixels, returned as a
     * bitmap in the result extras; the result comes back with request code 0.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 0);
    }

    /**
     * phoneItem gets no listener, so the phone row never reaches onViewClick.
     */
    private void bindListeners() {
        loginHead.setListener(this);
        nameItem.setListener(this);
        regionItem.setListener(this);
        descriptionItem.setListener(this);
    }

    /**
     * Rereads the saved login user on every call, so values changed elsewhere show up after
     * onResume or when the fragment is marked visible.
     */
    private void refreshUserInfo() {
        userInfo = SessionHelper.getLoginUser(getActivity());
        if (userInfo != null) {
            loginHead.bindUser(userInfo.respObject.user.userName, userInfo.respObject.user.userPhoto);
            nameItem.setMessage(userInfo.respObject.user.userName);
            phoneItem.setMessage(userInfo.respObject.user.userPhone);
            regionItem.setMessage(userInfo.respObject.user.address);
            descriptionItem.setMessage(userInfo.respObject.user.intro);
            headBar.setTitle(userInfo.respObject.user.userName);
        } else {
            // When logged out only the avatar is reset; the text rows keep whatever they showed
            // before.
            loginHead.resetAvatar();
        }
    }

    private void pickImage() {
        Intent intent = null;
        // Below API 19 the generic content picker is used; from 19 on, ACTION_PICK on the external
        // images collection is used instead. Both use request 2, and the returned Uri goes
        // straight to cropImage.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
        }
    }

    private void takePhoto() {
        String dirPath = "";
        // dirPath stays empty unless external storage is mounted, and the empty check below turns
        // that into a toast instead of launching the camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = StoragePaths.cameraDir;
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        if (!StringUtils.isEmpty(dirPath)) {
            // The file is named "66xue_" plus a 14-digit year-to-second time stamp. EXTRA_OUTPUT
            // makes the camera write the full photo to that file, which is why request 1 does not
            // use the result intent.
            String filename = "66xue_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
            cameraUri = Uri.fromFile(new File(dirPath, filename));
            cameraFileName = dirPath + filename;
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(i, 1);
        } else {
            showToast("无法保存照片，请检查SD卡是否挂载");
        }
    }

    /**
     * Broadcasts a media-scanner request so the new photo file gets indexed and shows up in
     * gallery apps.
     */
    public void scanFile(String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri localUri = Uri.fromFile(new File(filePath));
        scanIntent.setData(localUri);
        getActivity().sendBroadcast(scanIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled camera or crop, stops the chain
        // here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1://拍照
                // The camera result is read from the fields set by takePhoto, and the same file
                // Uri is handed to the crop step.
                scanFile(cameraFileName);
                cropImage(cameraUri);
                break;
            case 2://选择图片
                Uri uri = data.getData();
                cropImage(uri);
                break;
            case 0://裁剪
                handleCropResult(data);
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onResponseFailure(int taskId, String content) {
        hlog.debug(tag, "onResponseFailuretaskId = " + taskId + ",content = " + content);
        hideProgress();
        showToast("更换头像失败");
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response, String content) {
        super.onResponseSuccess(taskId, response, content);
        hlog.debug(tag, "onResponseSuccesstaskId = " + taskId + ",content = " + content);
        switch (taskId) {
            case 0: {
                try {
                    // A reply of another type makes this cast throw, and the catch below only logs
                    // it.
                    UserPhotoDto dto = (UserPhotoDto) response;
                    if (dto != null && dto.result) {
                        showToast("更换成功");
                        // Writes the returned photo into the stored login JSON under the key
                        // userPhoto, so the refreshUserInfo call below reloads the header with the
                        // new avatar.
                        SessionHelper.updateSavedUser(
                                SessionHelper.loadLoginJson(getActivity()),
                                "userPhoto", dto.respObject.userPhoto, getActivity());
                        userInfoChanged = true;
                        refreshUserInfo();
                    }
                } catch (Exception e) {
                    hlog.error(tag, e);
                }
            }
            break;
        }
    }

    @Override
    public void onViewClick(View sender) {
        // The avatar row stays usable when logged out; every other row dereferences userInfo.
        if (userInfo == null && sender.getId() != R.id.rlt_item) {
            return;
        }
        switch (sender.getId()) {
            case R.id.rlt_item:
                showPopupWindow();
                break;
            case R.id.accountinfo_name:
                ActivityLauncher.startModifyAccountInfo(getActivity(), getResources().getString(R.string.my_item_accountinfo_name),
                        userInfo.respObject.user.userName);
                break;
            case R.id.accountinfo_region:
                ActivityLauncher.startModifyAccountInfo(getActivity(), getResources().getString(R.string.my_item_accountinfo_region),
                        userInfo.respObject.user.address);
                break;
            case R.id.accountinfo_description:
                ActivityLauncher.startModifyAccountInfo(getActivity(), getResources().getString(R.string.my_item_accountinfo_description),
                        userInfo.respObject.user.intro);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUserInfo();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }
}
