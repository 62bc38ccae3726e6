/*
 * Shows the signed-in user's profile and lets each field be edited, sending every change to the
 * presenter as one key/value pair through updateInfo. On start it reads the stored IMID and calls
 * getDetail, and showDetail fills the text views through initData. Fields are edited three ways:
 * inline pickers that call updateInfo directly, EditInfoActivity started with request code 20,
 * after which this screen re-fetches the details, and SelectCityActivity started with request code
 * 555. The avatar goes from permission check to popup, then camera (request 10) or gallery
 * (REQUEST_IMAGE), then a square UCrop into outPath, then upload, then updateInfo with key
 * headurl. A successful update posts "updateInfo" on mRxManager, and the subscriber from initRxBus
 * re-fetches the details.
 */
package com.belbenia.dingtaokeA.activity.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belbenia.dingtaokeA.R;
import com.belbenia.dingtaokeA.activity.editinfo.EditInfoActivity;
import com.belbenia.dingtaokeA.activity.selectCity.SelectCityActivity;
import com.belbenia.dingtaokeA.base.BaseActivity;
import com.belbenia.dingtaokeA.bean.BaseBeanResult;
import com.belbenia.dingtaokeA.bean.BaseBody;
import com.belbenia.dingtaokeA.bean.BaseData;
import com.belbenia.dingtaokeA.constant.Constants;
import com.belbenia.dingtaokeA.utils.ImageDeal;
import com.belbenia.dingtaokeA.utils.UpFileUtils;
import com.belbenia.dingtaokeA.widget.CircleImageView;
import com.belbenia.dingtaokeA.widget.CustomStringPicker;
import com.belbenia.dingtaokeA.widget.CustomTimePicker;
import com.google.gson.Gson;
import com.superpeer.base_libs.utils.MPermissionUtils;
import com.superpeer.base_libs.utils.PreferencesUtils;
import com.troy.cameralib.EasyCamera;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import rx.functions.Action1;

/**
 * 编辑个人资料
 */
public class EditProfileActivity extends BaseActivity<EditProfilePresenter, EditProfileModel> implements EditProfileContract.View {

    private TextView tvSign;
    private TextView tvBirthday;
    private TextView tvOccupation;
    private TextView tvPosition;
    private TextView tvSchool;
    private TextView tvEducation;
    private TextView tvHeight;
    private TextView tvSmoking;
    private TextView tvDrinking;
    private TextView tvHobby;
    private TextView tvPets;
    private TextView tvSports;
    private TextView tvIntroduce;
    private TextView tvUserName;
    private View popupWindowView;
    private PopupWindow popWindow;
    private CircleImageView ivUserHead;
    /**
     * Fixed file path that both the gallery and camera crop flows write the cropped avatar to; the
     * UCrop result branch then reads and uploads this same file, so one path links the two steps.
     */
    private String outPath = "";
    private RelativeLayout rlUploadImg;
    /**
     * Aspect ratio passed to EasyCamera's capture view; 1 keeps the capture frame square, matching
     * the 1:1 crop that follows.
     */
    private float ratio = 1;
    /**
     * Request code for the gallery picker, checked in onActivityResult to tell that result apart
     * from the camera (10), crop, city (555) and text-edit (20) results.
     */
    private static final int REQUEST_IMAGE = 101;
    /**
     * Set from the cropped avatar file through ImageDeal.bitmapToString when a crop finishes; the
     * shown code never reads it back.
     */
    private String mainImage = "";
    private TextView tvCity;
    private TextView tvWeight;

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter; the later getDetail and updateInfo calls
        // depend on this link being in place.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_data;
    }

    @Override
    public void initView() {
        // Paints the status bar white and switches it to the light style so it matches the white
        // title area.
        setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        setAndroidNativeLightStatusBar(this, true);
        ivUserHead = findViewById(R.id.ivUserHead);
        tvUserName = findViewById(R.id.tvUserName);
        tvSign = findViewById(R.id.tvSign);
        tvBirthday = findViewById(R.id.tvBirthday);
        tvOccupation = findViewById(R.id.tvOccupation);
        tvPosition = findViewById(R.id.tvPosition);
        tvSchool = findViewById(R.id.tvSchool);
        tvEducation = findViewById(R.id.tvEducation);
        tvHeight = findViewById(R.id.tvHeight);
        tvSmoking = findViewById(R.id.tvSmoking);
        tvDrinking = findViewById(R.id.tvDrinking);
        tvHobby = findViewById(R.id.tvHobby);
        tvPets = findViewById(R.id.tvPets);
        tvSports = findViewById(R.id.tvSports);
        tvIntroduce = findViewById(R.id.tvIntroduce);
        rlUploadImg = findViewById(R.id.rlUploadImg);
        tvCity = findViewById(R.id.tvCity);
        tvWeight = findViewById(R.id.tvWeight);
        setHeadTitle("个人资料");
        // The cropped avatar is written under external storage, which is why the upload click asks
        // for WRITE_EXTERNAL_STORAGE together with CAMERA.
        outPath = Environment.getExternalStorageDirectory() + "/dingtaoke/images/head.png";
        // Listeners and the bus subscriber are registered before the first fetch, so the view is
        // fully wired by the time showDetail can arrive.
        initListener();
        initRxBus();
        BaseBody baseBody = new BaseBody();
        // The stored IMID identifies which user's details to load; the same lookup is repeated
        // before every later re-fetch.
        baseBody.setImid(PreferencesUtils.getString(mContext, Constants.IMID));
        Log.e("imid", "" + PreferencesUtils.getString(mContext, Constants.IMID));
        // First load; the answer comes back through showDetail, which fills the fields only when
        // the status is "1".
        mPresenter.getDetail(baseBody);
    }

    /**
     * Subscribes to the "updateInfo" bus event that showUpdateDetail posts after a successful
     * save; the posted string is ignored and the full details are fetched again so the screen
     * shows the server's values.
     */
    private void initRxBus() {
        mRxManager.on("updateInfo", new Action1<String>() {
            @Override
            public void call(String value) {
                BaseBody baseBody = new BaseBody();
                baseBody.setImid(PreferencesUtils.getString(mContext, Constants.IMID));
                mPresenter.getDetail(baseBody);
            }
        });
    }

    private void initListener() {
        rlUploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions must be granted before the photo popup opens; if either is
                // refused only a tips dialog is shown and no popup appears.
                MPermissionUtils.requestPermissionsResult((Activity) mContext, 1, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showPhotoPopup();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(mContext);
                            }
                        });
            }
        });

        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the request value and the on-screen text are formatted with this yyyy-MM-dd
                // pattern, so the two always match.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                // The latest selectable day is exactly 18 years before today, passed below as the
                // range end; the null start leaves the lower limit to the picker.
                calendar.add(Calendar.YEAR, -18);
                CustomTimePicker timePicker = new CustomTimePicker(mContext);
                timePicker.setSimpleDateFormat(sdf);
                // Only the first three flags are true, so the picker offers date columns and no
                // time columns.
                timePicker.getTimePickerBuilder().setType(new boolean[]{true, true, true, false, false, false});
                timePicker.getTimePickerBuilder().setRangDate(null, calendar);
                timePicker.setSubmitClickListener(new CustomTimePicker.SubmitClickListener() {
                    @Override
                    public void click(Date date, String time, View v) {
                        // The label is updated before the request is sent; if the server rejects
                        // it, showUpdateDetail only toasts the message and the new text stays
                        // until the next refresh.
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("birthday");
                        baseBody.setValue(sdf.format(date));
                        tvBirthday.setText(sdf.format(date));
                        mPresenter.updateInfo(baseBody);
                    }
                });
                timePicker.build();
                timePicker.show();
            }
        });

        tvHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Heights 130 to 220 inclusive give 91 entries; the chosen string, such as "175",
                // is sent and shown as is, with no unit.
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 130; i <= 220; i++) {
                    strings.add(i + "");
                }
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, strings);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String value, View v) {
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("height");
                        baseBody.setValue(value);
                        tvHeight.setText(value);
                        mPresenter.updateInfo(baseBody);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weights 1 to 150 are listed with a "kg" suffix for display; choosing "72kg"
                // shows "72kg" but sends "72", and initData adds the suffix back when it loads the
                // value.
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 1; i <= 150; i++) {
                    strings.add(i + "kg");
                }
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, strings);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String value, View v) {
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("weight");
                        baseBody.setValue(value.replace("kg", ""));
                        tvWeight.setText(value);
                        mPresenter.updateInfo(baseBody);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seven fixed education levels; the chosen label text itself, not its position, is
                // stored as the value.
                List<String> datas = new ArrayList<>();
                datas.add("小学");
                datas.add("初中");
                datas.add("高中");
                datas.add("大专");
                datas.add("本科");
                datas.add("硕士");
                datas.add("博士");
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, datas);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String value, View v) {
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("education");
                        baseBody.setValue(value);
                        tvEducation.setText(value);
                        mPresenter.updateInfo(baseBody);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens city selection with request code 555; onActivityResult only accepts the
                // answer when the result code is also 555.
                startActivityForResult(SelectCityActivity.class, 555);
            }
        });

        tvOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four fixed occupation choices, the last being the catch-all; the label is shown
                // first and then sent under key occupation.
                ArrayList<String> strings = new ArrayList<>();
                strings.add("IT");
                strings.add("金融");
                strings.add("制造业");
                strings.add("其他");
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, strings);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String value, View v) {
                        tvOccupation.setText(value);
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("occupation");
                        baseBody.setValue(value);
                        mPresenter.updateInfo(baseBody);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as occupation, with four fixed position labels sent under key
                // position.
                ArrayList<String> strings = new ArrayList<>();
                strings.add("主管");
                strings.add("经理");
                strings.add("职员");
                strings.add("其他");
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, strings);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String value, View v) {
                        tvPosition.setText(value);
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("position");
                        baseBody.setValue(value);
                        mPresenter.updateInfo(baseBody);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, with four fixed school labels sent under key school.
                ArrayList<String> strings = new ArrayList<>();
                strings.add("清华");
                strings.add("北大");
                strings.add("哈尔滨佛学院");
                strings.add("其他");
                CustomStringPicker customStringPicker = new CustomStringPicker(mContext, strings);
                customStringPicker.setSubmitClickListener(new CustomStringPicker.SubmitClickListener() {
                    @Override
                    public void click(int position, String value, View v) {
                        tvSchool.setText(value);
                        BaseBody baseBody = new BaseBody();
                        baseBody.setKey("school");
                        baseBody.setValue(value);
                        mPresenter.updateInfo(baseBody);
                    }
                });
                customStringPicker.build();
                customStringPicker.show();
            }
        });

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free-text fields open EditInfoActivity with a title, the server key and the
                // current trimmed text; this screen does not send the value itself.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑昵称");
                intent.putExtra("key", "nick");
                intent.putExtra("value", tvUserName.getText().toString().trim());
                // Every text-edit screen shares request code 20, and onActivityResult re-fetches
                // the details for that code whatever the result code, so a cancelled edit also
                // triggers a reload.
                startActivityForResult(intent, 20);
            }
        });

        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the nickname, for key sign.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑个人签名");
                intent.putExtra("key", "sign");
                intent.putExtra("value", tvSign.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

        tvHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, for key hobby.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑兴趣爱好");
                intent.putExtra("key", "hobby");
                intent.putExtra("value", tvHobby.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

        tvSmoking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, for key smoking; smoking is edited as free text here rather than
                // from a picker.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑抽烟习惯");
                intent.putExtra("key", "smoking");
                intent.putExtra("value", tvSmoking.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

        tvDrinking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, for key drinking.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑饮酒习惯");
                intent.putExtra("key", "drinking");
                intent.putExtra("value", tvDrinking.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

        tvPets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, for key pets.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑我的宠物");
                intent.putExtra("key", "pets");
                intent.putExtra("value", tvPets.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

        tvIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, for key introduce.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑自我介绍");
                intent.putExtra("key", "introduce");
                intent.putExtra("value", tvIntroduce.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

        tvSports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern, for key sports.
                Intent intent = new Intent(EditProfileActivity.this, EditInfoActivity.class);
                intent.putExtra("editName", "编辑运动标签");
                intent.putExtra("key", "sports");
                intent.putExtra("value", tvSports.getText().toString().trim());
                startActivityForResult(intent, 20);
            }
        });

    }


    /**
     * 显示弹窗
     */
    private void showPhotoPopup() {
        // Acts as a toggle: a second call while the popup is showing closes it; otherwise a fresh
        // popup is built and the window is dimmed to 0.8 alpha until its dismiss listener restores
        // 1.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            initPhotoPopup();
            backgroundAlpha(0.8f);//0.0-1.0
        }
    }

    private void initPhotoPopup() {
        // A new view and PopupWindow are created on each call, replacing the reference in
        // popWindow, so the listeners below always act on the newest popup.
        popupWindowView = getLayoutInflater().inflate(R.layout.dialog_photo_type, null, false);
        // Full-width, content-height popup; the last argument makes it focusable so it takes input
        // while it is open.
        popWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        // 测量布局大小
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // ivUserHead only supplies the window to attach to; Gravity.BOTTOM places the sheet along
        // the bottom of the screen.
        popWindow.showAtLocation(ivUserHead, Gravity.BOTTOM, 0, 0);
        TextView tvGraph = popupWindowView.findViewById(R.id.tvGraph);
        TextView tvChoice = popupWindowView.findViewById(R.id.tvChoice);
        TextView tvCancel = popupWindowView.findViewById(R.id.tvCancel);
        tvGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A timestamped name in the app cache gives each capture its own file, so a new
                // photo does not overwrite an earlier one before it is cropped.
                String fileName = "cropImage_" + System.currentTimeMillis() + ".png";
                // Square view ratio with 50 px margins on both edges; the captured image returns
                // through onActivityResult, where request code 10 is treated as the camera result.
                EasyCamera.create(Uri.fromFile(new File(getCacheDir(), fileName)))
                        .withViewRatio(ratio)
                        .withMarginCameraEdge(50, 50)
                        .start(EditProfileActivity.this);
                popWindow.dismiss();
            }
        });
        tvChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the gallery picker; its result comes back under REQUEST_IMAGE.
                selectImage();
                popWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // Any touch on the popup's root view closes it and clears the reference; returning false
        // leaves the touch event unconsumed.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();// 关闭
                    popWindow = null;
                }
                return false;
            }
        });

        // Restores full window opacity whichever way the popup closes, undoing the 0.8 dimming
        // from showPhotoPopup.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    //从相册中选取图片
    private void selectImage() {
        // The picker's own camera tile is turned off because the popup already has a separate
        // camera entry, and the count of 1 limits the result to a single path even though multi
        // mode is chosen.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks below are separate ifs, so each result is matched on its own request code and
        // result code rather than by one switch.
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any free-text edit (request 20) reloads the details so the screen
        // reflects what was saved there.
        if (requestCode == 20) {
            BaseBody baseBody = new BaseBody();
            baseBody.setImid(PreferencesUtils.getString(mContext, Constants.IMID));
            mPresenter.getDetail(baseBody);
        }
        // City results need both codes to be 555; the chosen name is shown at once and sent under
        // key city.
        if (requestCode == 555 && resultCode == 555) {
            tvCity.setText(data.getStringExtra("city"));
            BaseBody baseBody = new BaseBody();
            baseBody.setKey("city");
            baseBody.setValue(data.getStringExtra("city"));
            mPresenter.updateInfo(baseBody);
        }
        Log.i("asdfasdf", "requestCode = " + requestCode);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Only the first selected path is used; with the selection count set to 1 the list
            // holds one image.
            final List<String> images = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            Uri sourceUri = Uri.fromFile(new File(images.get(0)));
            Uri destinationUri = Uri.fromFile(new File(outPath));
            // Crops to a 1:1 square with the grid shown and the bottom controls hidden, writing to
            // outPath; the finished crop comes back as UCrop.REQUEST_CROP.
            UCrop.Options options = new UCrop.Options();
            options.withAspectRatio(1, 1);
            options.setShowCropGrid(true);
            options.setHideBottomControls(true);
            UCrop.of(sourceUri, destinationUri)
                    .withOptions(options)
                    .start(this);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {

            // The crop has written outPath, so that file is read here and the same single path is
            // uploaded below.
            mainImage = ImageDeal.bitmapToString(outPath);
            final ArrayList<String> images = new ArrayList<>();
            images.add(outPath);
            final UpFileUtils upFileUtils = new UpFileUtils(mContext);
            // The upload runs only after a token is obtained; the returned url is relative, so the
            // host prefix from Constants is added both for showing the image and for the headurl
            // value saved on the server.
            upFileUtils.getToken(new UpFileUtils.GetTokenCompleteListener() {
                @Override
                public void succeed(String key, String token) {
                    upFileUtils.upFiles(images, new UpFileUtils.SingleCallBackListener() {
                        @Override
                        public void callback(String url) {
                            Glide.with(mContext).load(Constants.QINIUHOST + url).into(ivUserHead);
                            BaseBody baseBody = new BaseBody();
                            baseBody.setKey("headurl");
                            baseBody.setValue(Constants.QINIUHOST + url);
                            mPresenter.updateInfo(baseBody);
                        }
                    });
                }
            });


        }
        // Camera result: EasyCamera supplies the captured file's Uri, which goes through the same
        // square crop into outPath as a gallery pick.
        if (resultCode == RESULT_OK && requestCode == 10) {
            Uri sourceUri = EasyCamera.getOutput(data);
            Uri destinationUri = Uri.fromFile(new File(outPath));

            UCrop.Options options = new UCrop.Options();
            options.withAspectRatio(1, 1);
            options.setShowCropGrid(true);
            options.setHideBottomControls(true);
            UCrop.of(sourceUri, destinationUri)
                    .withOptions(options)
                    .start(this);
        }
    }

    /**
     * Changes the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque); the
     * popup uses it to dim the page behind it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Presenter error and loading callbacks leave the screen unchanged here; failures reach the
     * user only through the status checks in showDetail and showUpdateDetail.
     */
    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showDetail(BaseBeanResult baseBeanResult) {
        // A null result or status is dropped silently; only status "1" counts as success, and any
        // other status shows the server message when there is one.
        if (baseBeanResult == null || baseBeanResult.getStatus() == null) {
            return;
        }
        if ("1".equals(baseBeanResult.getStatus())) {
            initData(baseBeanResult.getData());
        } else {
            if (baseBeanResult.getMessage() != null) {
                showShortToast(baseBeanResult.getMessage());
            }
        }
    }

    @Override
    public void showUpdateDetail(BaseBeanResult baseBeanResult) {
        if (baseBeanResult == null || baseBeanResult.getStatus() == null) {
            return;
        }
        // On success the "updateInfo" event is posted; the subscriber set up in initRxBus then
        // calls getDetail, so every accepted change is followed by a full reload.
        if ("1".equals(baseBeanResult.getStatus())) {
            BaseBody baseBody = new BaseBody();
            baseBody.setImid(PreferencesUtils.getString(mContext, Constants.IMID));
            showShortToast("修改成功");
            mRxManager.post("updateInfo", "");
        } else {
            if (baseBeanResult.getMessage() != null) {
                showShortToast(baseBeanResult.getMessage());
            }
        }
    }

    private void initData(BaseData data) {
        // The whole response is logged as JSON before the null check, so an empty response is
        // logged too.
        Log.e("aaaaaaa", "data = " + new Gson().toJson(data));
        if (data == null) {
            return;
        }
        // Each field is overwritten only when the server value is non-null, so a null leaves the
        // current text, including a label set just before an update.
        if (data.getHeadurl() != null) {
            Glide.with(mContext).load(data.getHeadurl()).into(ivUserHead);
        }
        if (data.getNick() != null) {
            tvUserName.setText(data.getNick());
        }
        if (data.getSign() != null) {
            tvSign.setText(data.getSign());
        }
        if (data.getBirthday() != null) {
            tvBirthday.setText(data.getBirthday());
        }
        if (data.getOccupation() != null) {
            tvOccupation.setText(data.getOccupation());
        }
        if (data.getPosition() != null) {
            tvPosition.setText(data.getPosition());
        }
        if (data.getSchool() != null) {
            tvSchool.setText(data.getSchool());
        }
        if (data.getEducation() != null) {
            tvEducation.setText(data.getEducation());
        }
        if (data.getHeight() != null) {
            // Height is shown as sent, without a unit, matching the bare numbers offered by the
            // height picker.
            tvHeight.setText(data.getHeight());
        }
        if (data.getSmoking() != null) {
            tvSmoking.setText(data.getSmoking());
        }
        if (data.getDrinking() != null) {
            tvDrinking.setText(data.getDrinking());
        }
        if (data.getPets() != null) {
            tvPets.setText(data.getPets());
        }
        if (data.getSports() != null) {
            tvSports.setText(data.getSports());
        }
        if (data.getIntroduce() != null) {
            tvIntroduce.setText(data.getIntroduce());
        }
        if (data.getHobby() != null) {
            tvHobby.setText(data.getHobby());
        }
        if (data.getCity() != null) {
            tvCity.setText(data.getCity());
        }

        // A weight of "0" counts as unset and leaves the label alone; a value such as "65" is
        // shown as "65kg", matching the picker's display format.
        if (data.getWeight() != null && !"0".equals(data.getWeight())) {
            tvWeight.setText(data.getWeight() + "kg");
        }
    }
}
