/*
 * Lets the user view and change their avatar and display name, starting from the name and avatar
 * URL passed in as extras. The name is edited in EditNameActivity under request 200, and the
 * current name is sent back with result code 200 whenever this screen closes. For the avatar,
 * getBMP reacts to the choice between camera and gallery. The camera writes header.png to external
 * storage, and the gallery opens an image selector under request 100. onActivityResult decodes a
 * downsampled bitmap, uploadImge posts it in the background to get a thumbnail URL, and
 * changePhoto sends that URL to the avatar API and posts an EventBus event so the mine page can
 * update. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.jalmetor.usabuy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.jalmetor.usabuy.R;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.entity.AddressDeleteBean;
import com.jalmetor.usabuy.entity.MineHeaderUpData;
import com.jalmetor.usabuy.util.HttpUploadImage;
import com.jalmetor.usabuy.util.IGetBMPListener;
import com.jalmetor.usabuy.util.MessageEvent;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.widget.RetroUtil;
import com.squareup.picasso.Picasso;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PersonalDataActivity extends BaseActivity implements IGetBMPListener {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.linear_header)
    LinearLayout linearHeader;
    @BindView(R.id.linear_name)
    LinearLayout linearName;
    @BindView(R.id.img_header)
    CircleImageView imgHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * The activity itself, kept so Retrofit callbacks can reach preferences and toasts.
     */
    private Context mContext = this;

    /**
     * Built in onCreate and used each time the gallery selector opens.
     */
    private ImgSelConfig config;
    Bitmap bm;//拍照或相册获取的图片
    /**
     * Loads the selector's preview images with Glide.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    /**
     * 拍照
     */
    private final int REQUEST_CAMERA_CODE = 0;
    /**
     * 相册
     */
    private final int REQUEST_GALLERY_CODE = 1;
    /**
     * 裁剪
     */
    private final int REQUEST_RESIZE_CODE = 2;

    /**
     * Request code for EditNameActivity. Its result is checked against result code 200, not
     * RESULT_OK.
     */
    private final int REQUEST_NAME_CODE = 200;

    /**
     * First holds the launching intent. onBackPressed then replaces it with the result intent.
     */
    Intent intent;
    String name;
    String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        intent = getIntent();
        name = intent.getStringExtra("name");
        imgUrl = intent.getStringExtra("imgUrl");
        tvName.setText(name);
        // The avatar URL is loaded only when it is non-empty. Otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(this).load(imgUrl).into(imgHeader);
        }
        // Single selection of at most one image, cropped to a 1:1 ratio at 200x200, with the
        // selector's own camera turned off.
        config = new ImgSelConfig.Builder(loader)
                .multiSelect(false)
                .btnBgColor(Color.parseColor("#00000000"))
                .btnTextColor(Color.WHITE)
                .statusBarColor(Color.parseColor("#000000"))
                .backResId(R.drawable.back)
                .title("图片")
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#000000"))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(false)
                .maxNum(1)
                .build();
    }

    @OnClick({R.id.img_back, R.id.linear_header, R.id.linear_name, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.linear_header:
                //头像
                MyDialog.mPhotoDialog(this, this, REQUEST_CAMERA_CODE);
                break;
            case R.id.linear_name:
                //姓名
                Intent intent = new Intent(PersonalDataActivity.this, EditNameActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("imgUrl", imgUrl);
                startActivityForResult(intent, REQUEST_NAME_CODE);
                break;
        }
    }

    /**
     * 裁剪头像
     *
     * @param inputUri   要裁剪的图片的Uri
     * @param outputFile 输出的文件路径
     */
    private void reseSize(Uri inputUri, File outputFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");
        //宽高比 1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        Uri outputUri = Uri.fromFile(outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        startActivityForResult(intent, REQUEST_RESIZE_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited name replaces both the field and the shown text only when the request is 200
        // and the result code is also 200.
        if (requestCode == REQUEST_NAME_CODE && resultCode == 200) {
            name = data.getStringExtra("name");
            tvName.setText(name);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    bm = null;
                    // This path must match the EXTRA_OUTPUT file that getBMP gives the camera,
                    // because the photo is read back from there.
                    bm = compressImageFile(Environment.getExternalStorageDirectory() + File.separator + "header.png");
                    uploadImge(bm);
                    break;

                // 100 is the request code getBMP uses for the gallery selector. Its "result" extra
                // lists the chosen paths, and only the first is used because maxNum is 1.
                case 100:
                    if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
                        ArrayList<String> pathList = data.getStringArrayListExtra("result");
                        String picurl = pathList.get(0);
                        bm = null;
                        bm = compressImageFile(picurl);
                        uploadImge(bm);
                    }
                    break;
            }

        }
    }

    /**
     * Decodes the file at 1/8 of its width and height (inSampleSize 8), so a 4000x3000 photo
     * becomes 500x375. It returns null when decoding gives no bitmap. Next it re-encodes as JPEG
     * at quality 100, then 60, 50, 40 and so on, until the integer KB count is 50 or less. For
     * example, 51199 bytes / 1024 gives 49, which passes. The method returns the decoded bitmap.
     */
    private Bitmap compressImageFile(String path) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        int size = 8;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = size;
        Bitmap image = BitmapFactory.decodeStream(is, null, options);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int per = 60;
        while (baos.toByteArray().length / 1024 > 50) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, per, baos);
            per = per - 10;
        }
        return image;
    }

    /**
     * Sends the uploaded image URL to the avatar update API. Result "1" shows a success toast, and
     * when a bitmap is present it also shows that bitmap locally and posts a MINE_HEADER event
     * with the URL. Result "100" opens the login-expired dialog, and any other result shows the
     * server message. A failure shows a toast built by RetroUtil.
     */
    private void changePhoto(final String path, final Bitmap bm) {
        String key = SharedPreferenceTool.getString(mContext, "my_key");
        String unique = SharedPreferenceTool.getString(mContext, "my_unique");
        API.SERVICE.getmemberAvatarUpdate(key, unique, path).enqueue(new Callback<AddressDeleteBean>() {
            @Override
            public void onResponse(Call<AddressDeleteBean> call, Response<AddressDeleteBean> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if ("1".equals(response.body().getResult())) {
                    Toast.makeText(mContext, "头像修改成功", Toast.LENGTH_SHORT).show();
                    if (bm != null) {
                        imgHeader.setImageBitmap(bm);
                        //发送post去改变mine页面的头像
                        MineHeaderUpData mineHeader = new MineHeaderUpData();
                        mineHeader.event = MessageEvent.MINE_HEADER;
                        mineHeader.url = path;
                        EventBus.getDefault().post(mineHeader);
                    }
                } else if ("100".equals(response.body().getResult())) {
                    MyDialog.changeCard(PersonalDataActivity.this, null);
                } else {
                    Toast.makeText(mContext, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AddressDeleteBean> call, Throwable t) {
                showToast(RetroUtil.getErrorMsg(t.getMessage()));
            }
        });
    }

    /**
     * setResult has to run before super, which finishes the activity. The caller then gets result
     * 200 with the current name, whether or not the name changed.
     */
    @Override
    public void onBackPressed() {
        intent = new Intent();
        intent.putExtra("name", name);
        setResult(200,intent);
        super.onBackPressed();
    }

    /**
     * For the gallery, storage permissions are requested if they are missing, and the selector
     * opens under request 100 when code is 0. For the camera, when code is 0, the capture intent
     * is told to write header.png to external storage, which is the file onActivityResult reads.
     */
    @Override
    public void getBMP(String key, int code) {
        if (key.equals("GALLERY_KEY")) {
            //相册
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat
                    .checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                int REQUEST_EXTERNAL_STORAGE = 1;
                String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );
                }
            }
            if (code == 0) {
                ImgSelActivity.startActivity(this, config, 100);
            }
        } else if (key.equals("CAMERA_KEY")) {
            //拍照
            if (code == 0) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "header.png");
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        }
    }
    /**
     * Runs on the main thread. PERSONFINISH closes the screen through onBackPressed, so the caller
     * still gets the name result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event == MessageEvent.PERSONFINISH) {
            onBackPressed();
        }
    }


    /**
     * 上传图片
     */
    private void uploadImge(final Bitmap  bmp) {
        if (bmp == null) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            String picPath;

            @Override
            protected String doInBackground(Void... arg0) {
                try {
                    List<Bitmap> list=new ArrayList<>();
                    list.add(bmp);
                    String result = HttpUploadImage.uploadManyFile(System.getProperty("usabuy.upload.url", "https://www.shop.example/api/index.php/systemUploadFile"),list);
                    Logger.d(result);
                    JSONObject object=new JSONObject(result);
                    if ("1".equals(object.getString("result"))) {
                        picPath = object.getJSONObject("data").getString("thumbnail_url");
                    }else {
                        PersonalDataActivity.this.showToast("图片上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return picPath;
            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the main thread, and changePhoto is called only when the
                // upload produced a thumbnail URL.
                if (!TextUtils.isEmpty(picPath)) {
                    changePhoto(picPath,bmp);
                }
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
