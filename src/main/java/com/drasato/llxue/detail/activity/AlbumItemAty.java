/*
 * Shows a list of photo URLs full screen in a swipeable pager, with a header counter such as 3/5
 * and a button that downloads the current photo to the device. onCreate takes the URL list and the
 * start page from the intent extras PICURLS and CURRENT, and updateAlbum then builds the adapter.
 * AlbumPageListener keeps currentIndex and the counter in step as pages change. SaveImageHandler
 * reads savePath when the download task reports back, so these fields are package-private and both
 * helpers can reach them. A single tap on a photo or the back icon closes the screen.
 */
package com.drasato.llxue.detail.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.common.album.AlbumPagerAdapter;
import com.drasato.llxue.common.album.AlbumViewPager;
import com.drasato.llxue.common.album.SingleTapListener;
import com.drasato.llxue.common.utils.download.FileDownloadTask;
import com.drasato.llxue.other.config.StoragePaths;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 每一页展示
 */
public class AlbumItemAty extends BaseActivity implements OnClickListener, SingleTapListener {
  
  /**
   * ********************* 记录当前ViewPager显示的View的索引 ********************
   */
  int currentIndex = 0;
  /**
   * ********************** 显示图片的ViewPager ************************
   */
  AlbumViewPager viewPager;
  /**
   * ********************** 显示照片数的TextView ************************
   */
  TextView photoCountView;
  /**
   * ****************** 头布局View ************************* *
   */
  private View headerBar;
  /**
   * ********************* 返回按钮 ********************
   */
  private ImageView backView;
  /**
   * ********** 底部控制栏View ************ *
   */
  private View bottomBar;
  /**
   * ************ 底部删除Button ******** *
   */
  private Button deleteButton;
  /**
   * ***** 底部编辑Button ********** *
   */
  private Button editButton;
  /**
   * ****************** 保存图片 ************ *
   */
  private Button saveButton;
  
  /**
   * Null when the intent has no extras; updateAlbum and the save button both check for that before
   * using it.
   */
  private ArrayList<String> photoUrls;
  
  
  /**
   * Created while the activity is constructed and holds this activity, so it can write
   * currentIndex and the counter text back into it.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new AlbumPageListener(this);
  
  /**
   * **************** 保存图片的地址 ********************
   */
  String savePath = "";
  // 保存图片完成后的handler
  final Handler handler = new SaveImageHandler(this);
  
  /**
   * 下载图片并保存
   *
   * @param photoUrl
   */
  private void saveImage(String photoUrl) {
    try {
      // The file name is everything after the last slash, so a URL ending in /img/p1.jpg saves as
      // p1.jpg in the download directory. A string with no slash is used whole because lastIndexOf
      // returns -1. savePath is set before the existence check, and SaveImageHandler reads it when
      // the message arrives.
      savePath = StoragePaths.downloadImageDir + photoUrl.substring(photoUrl.lastIndexOf("/") + 1);
      // An existing file with the same name means no download, only a notice, so two different
      // URLs that end in the same file name count as already saved.
      if (new File(savePath).exists()) {
        Toast.makeText(AlbumItemAty.this, "该图片已经保存了", Toast.LENGTH_SHORT).show();
      } else {
        // The task reports its result through handler; new URL throws here for a string with no
        // valid protocol.
        new FileDownloadTask(new URL(photoUrl), savePath, handler).start();
      }
    } catch (MalformedURLException e) {
      // A malformed URL only logs the stack trace, and the user sees no message.
      e.printStackTrace();
    }
  }
  
  @Override
  public void onSingleTap() {
    finish();
  }
  
  
  /**
   * ********** 更新相册内容 ************ *
   */
  public void updateAlbum() {
    // A missing or empty list shows 0/0 and leaves the pager without an adapter.
    if (photoUrls != null && photoUrls.size() > 0) {
      // requireNonNull fails at once with a NullPointerException if the layout has no pager view.
      viewPager.setAdapter(new AlbumPagerAdapter(Objects.requireNonNull(viewPager), photoUrls));
      viewPager.setCurrentItem(currentIndex);
      // The counter is set here directly instead of waiting for the page listener; for example,
      // currentIndex 2 with five photos shows 3/5.
      photoCountView.setText((currentIndex + 1) + "/" + photoUrls.size());
    } else {
      photoCountView.setText("0/0");
    }
  }
  
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.delete:
        break;
      case R.id.edit:
        break;
      case R.id.save_photo:
        // AlbumPageListener keeps currentIndex on the selected page, so this saves the photo that
        // is on screen.
        if (photoUrls != null) saveImage(photoUrls.get(currentIndex)); // 保存
        break;
      case R.id.header_bar_photo_back: // 返回
        finish();
        break;
      case R.id.header_bar_photo_count:
        
        break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.albumitem);
    
    this.viewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
    this.backView = (ImageView) findViewById(R.id.header_bar_photo_back);
    this.photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
    this.headerBar = findViewById(R.id.album_item_header_bar);
    this.bottomBar = findViewById(R.id.album_item_bottom_bar);
    this.deleteButton = (Button) findViewById(R.id.delete);
    this.editButton = (Button) findViewById(R.id.edit);
    this.saveButton = (Button) findViewById(R.id.save_photo);
    
    this.backView.setOnClickListener(this);
    this.photoCountView.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.editButton.setOnClickListener(this);
    this.saveButton.setOnClickListener(this);
    
    this.headerBar.setOnClickListener(this);
    
    this.viewPager.setOnPageChangeListener(pageChangeListener);
    this.viewPager.setOnSingleTapListener(this);
    
    // Without extras, photoUrls stays null and currentIndex stays 0, so the counter reads 0/0;
    // getInt returns 0 when CURRENT is absent.
    if (getIntent().getExtras() != null) {
      photoUrls = getIntent().getExtras().getStringArrayList("PICURLS");
      this.currentIndex = getIntent().getExtras().getInt("CURRENT");
    }
    // Runs last because it needs the views found above and the page listener already attached.
    updateAlbum();
  }
  
}
