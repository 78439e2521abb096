/*
 * Lets the user apply for after-sale service on one order: a money refund, a goods return or a
 * goods exchange. init reads the order number and state from the intent extras, then loads the
 * order's goods into one row holder per item; the radio group sets mRefundType, which toggles the
 * row checkboxes and the address section. Photos from the album or camera gather as local paths in
 * pictures, at most three. commit validates the form, uploads any photos through CosNetService and
 * then sends the request in commitApply. A chosen address reaches onEventMainThread from the
 * EventBus or from the address popup, and the bus registration made in init is undone in
 * onDestroy.
 */
package com.melratix.shopping.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratix.network.base.EmptyResultListener;
import com.melratix.shopping.R;
import com.melratix.shopping.net.CosNetService;
import com.melratix.shopping.net.ServicesNetService;
import com.melratix.shopping.net.UserNetService;
import com.melratix.shopping.net.bean.AfterSaleGoods;
import com.melratix.shopping.net.bean.SaveGoodsAdressBean;
import com.melratix.shopping.net.listener.GetAfterSaleGoodsList;
import com.melratix.shopping.net.listener.SaveGoodsAdressListener;
import com.melratix.shopping.net.listener.UploadImageListener;
import com.melratix.shopping.ui.activity.personmenu.PersonAdress;
import com.melratix.shopping.ui.adapter.AddressSelectorAdapter;
import com.melratix.shopping.ui.view.BottomPopupWindon;
import com.melratix.shopping.ui.view.NumberSelectorView;
import com.melratix.shopping.ui.view.OpenPicturePopupWindon;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.shopping.utils.MessageHandlerUtil;
import com.melratix.ui.dialog.LoadingDialog;
import com.melratix.util.ActivityUtil;
import com.melratix.util.DensityUtil;
import com.melratix.util.FileUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.ToastUtils;
import com.melratix.util.WindownUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 申请退款，退货，支持已收货和待发货两种状态，
 * 待发货状态不能退货和换货
 */
public class ApplyRefundActivity extends BaseActivity {

    private static final String TAG = "ApplyRefundActivity";

    /**
     * Intent extra keys: DATA_ID_KEY carries the order number string that both network calls send,
     * and ORDER_STATE_KEY carries one of the two state values below.
     */
    public static final String DATA_ID_KEY = "goodsID";
    public static final String ORDER_STATE_KEY = "orderType";
    /**
     * With ORDER_TYPE_UNFINISHED only the money refund option stays visible.
     */
    public static final int ORDER_TYPE_FINISHED = 1;
    public static final int ORDER_TYPE_UNFINISHED = 2;

    /**
     * Codes sent unchanged as the first argument of commitRefuncApply; only RETURN_TYPE_MONEY
     * skips goods selection, and only RETURN_TYPE_CONVERT_GOODS needs an address.
     */
    private static final int RETURN_TYPE_MONEY = 1;
    private static final int RETURN_TYPE_GOODS = 2;
    private static final int RETURN_TYPE_CONVERT_GOODS = 3;

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_goods_list)
    LinearLayout llGoodsListLayout;
    @BindView(R.id.ll_upload_img)
    LinearLayout llPhotoLayout;
    @BindView(R.id.rg_refund_type)
    RadioGroup rgRefundType;
    @BindView(R.id.rb_refund_type_money)
    RadioButton rbRefundTypeMoney;
    @BindView(R.id.rb_refund_type_return_goods)
    RadioButton rbRefundTypeReturnGoods;
    @BindView(R.id.rb_refund_type_convert_goods)
    RadioButton rbRefundTypeConvertGoods;
    @BindView(R.id.iv_upload_img)
    ImageView ivUploadImg;
    @BindView(R.id.et_cause)
    EditText etCause;
    @BindView(R.id.ll_address_detail)
    LinearLayout llAddressDetail;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_receive_person)
    TextView tvReceivePerson;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;

    /**
     * Local file paths of the chosen photos, in the order they were added; the delete icon of each
     * thumbnail removes its path, so this list and the thumbnails stay in step.
     */
    private List<String> pictures;

    private LayoutInflater mInflater;
    /**
     * One holder per goods row, in row order; updateGoodsView and commit both walk it.
     */
    private List<GoodsViewItemHolder> goodsViewList;
    /***
     * 1表示退款，2表示退货，3表示换货
     */
    private int mRefundType = RETURN_TYPE_MONEY;
    /**
     * Overwritten in init; if the extra is absent, getInt yields 0, which matches neither state
     * constant, so no options are hidden.
     */
    private int orderState = ORDER_TYPE_UNFINISHED;

    private LoadingDialog loadingDialog;
    private String orderNumber;
    List<AfterSaleGoods> mBeanList;
    /**
     * Address chosen for an exchange, set only in onEventMainThread; commit refuses an exchange
     * while it is null.
     */
    private SaveGoodsAdressBean saveGoodsAdressBean;


    @Override
    public int getContentViewLayout() {
        return R.layout.activity_apply_refund;
    }

    /**
     * init reads these bound fields, so binding has to be done before init runs.
     */
    @Override
    public void bindViews() {
        ButterKnife.bind(this);
    }

    /**
     * Checks the extras, prepares the shared state, hides options by order state, wires the refund
     * type radio group and starts loading the goods.
     */
    @Override
    public void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        // Without extras the screen closes here, before EventBus registration and before the lists
        // and loading dialog exist.
        if (bundle == null || !bundle.containsKey(DATA_ID_KEY)) {
            ToastUtils.show(this, "没有数据");
            finish();
            return;
        } else {
            orderNumber = bundle.getString(DATA_ID_KEY);
            orderState = bundle.getInt(ORDER_STATE_KEY);
        }
        // Lets SaveGoodsAdressBean events posted on the default bus reach onEventMainThread.
        EventBus.getDefault().register(this);
        goodsViewList = new ArrayList<>();
        pictures = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        mInflater = getLayoutInflater();
        if (orderState == ORDER_TYPE_UNFINISHED) {
            //未完成交易的订单，隐藏换货和退货
            rbRefundTypeConvertGoods.setVisibility(View.GONE);
            rbRefundTypeReturnGoods.setVisibility(View.GONE);
        }
        // Only the exchange type shows the address section; each change also refreshes the row
        // checkboxes to match the new type.
        rgRefundType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_refund_type_money) {
                    llAddress.setVisibility(View.GONE);
                    mRefundType = RETURN_TYPE_MONEY;
                } else if (checkedId == R.id.rb_refund_type_convert_goods) {
                    llAddress.setVisibility(View.VISIBLE);
                    mRefundType = RETURN_TYPE_CONVERT_GOODS;
                } else if (checkedId == R.id.rb_refund_type_return_goods) {
                    llAddress.setVisibility(View.GONE);
                    mRefundType = RETURN_TYPE_GOODS;
                }
                updateGoodsView();
            }
        });
        getPageData();


    }

    /**
     * Fetches the user's addresses behind the loading dialog; an empty or null list asks whether
     * to add one, otherwise the addresses are offered in a bottom popup. commit also calls this
     * when an exchange has no address yet.
     */
    @OnClick(R.id.tv_select_address)
    public void selectAddress() {
        loadingDialog.show();
        LogUtil.d(TAG, "orderNumber" + orderNumber);
        UserNetService.getInstance(this).getReceiptAdress(new SaveGoodsAdressListener() {
            @Override
            public void onSuccess(List<SaveGoodsAdressBean> goodsAdressBeen) {
                loadingDialog.dismiss();
                if (goodsAdressBeen == null || goodsAdressBeen.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ApplyRefundActivity.this);
                    builder.setMessage("没有收货地址,是否去新增？");
                    // The negative button carries the add action and opens PersonAdress; the
                    // positive button only closes the dialog.
                    builder.setNegativeButton("去新增", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityUtil.openActivity(PersonAdress.class);
                        }
                    });
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else if (goodsAdressBeen != null && !goodsAdressBeen.isEmpty()) {
                    showReceivePersonInfo(goodsAdressBeen);
                }
            }

            @Override
            public void onFail(int resultCode, String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(ApplyRefundActivity.this, msg);
            }
        });
    }

    /**
     * Also called directly by the popup's confirm button. A null address is ignored, so any
     * earlier choice stays. The address line joins province, city, county and detail with no
     * separator, and commit later sends this same text as the address.
     */
    @Subscribe
    public void onEventMainThread(SaveGoodsAdressBean address) {
        LogUtil.d(TAG, "address =" + address);
        if (address != null) {
            saveGoodsAdressBean = address;
            llAddressDetail.setVisibility(View.VISIBLE);
            tvReceiveAddress.setText(String.format("%s%s%s%s", address.getProvice_name(),
                    address.getCity_name(), address.getCounty_name(),
                    address.getAddress()));
            tvReceivePerson.setText(String.format("收货人：%s   %s", address.getName(), address.getPhone()));
        }
    }

    /**
     * Builds a bottom popup listing the addresses, sized to two thirds of the screen height; for
     * example a 1920 pixel screen gives 1920 * 2 / 3 = 1280.
     */
    private void showReceivePersonInfo(List<SaveGoodsAdressBean> adressBeen) {
        BottomPopupWindon poponWin = new BottomPopupWindon(ApplyRefundActivity.this);
        View inflate = mInflater.inflate(R.layout.pop_address_select, null);
        ListView listView = (ListView) inflate.findViewById(R.id.lv_address);
        AddressSelectorAdapter addressAdpater = new AddressSelectorAdapter(ApplyRefundActivity.this, adressBeen);
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heigth = WindownUtils.getScreenHeight(ApplyRefundActivity.this) * 2 / 3;
                inflate.getLayoutParams().height = heigth;
                inflate.requestLayout();
                // Once: set on every layout pass, the height would ask for layouts without end.
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The adapter is attached once, on the list's first layout pass, and the listener then
        // removes itself.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.setAdapter(addressAdpater);
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Opening the address manager closes the popup; nothing is chosen from it.
        inflate.findViewById(R.id.tv_address_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.openActivity(PersonAdress.class);
                poponWin.dismiss();
            }
        });
        // Confirms with the adapter's checked address; if none is checked the null is ignored by
        // onEventMainThread.
        inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poponWin.dismiss();
                onEventMainThread(addressAdpater.getCheckedAddress());
            }
        });
        poponWin.setContentView(inflate);
        poponWin.show();
    }

    /**
     * Loads the order's after-sale goods behind the loading dialog; success builds the rows,
     * failure is handed to MessageHandlerUtil.
     */
    private void getPageData() {
        loadingDialog.show();
        LogUtil.d(TAG, "orderNumber" + orderNumber);
        ServicesNetService.getInstance(ApplyRefundActivity.this).getAfterSaleGoodsList(orderNumber, new GetAfterSaleGoodsList() {

            @Override
            public void onSuccess(List<AfterSaleGoods> serviceList) {
                loadingDialog.dismiss();
                initPageData(serviceList);
            }

            @Override
            public void onFail(int resutCode, String msg) {
                loadingDialog.dismiss();
                MessageHandlerUtil.handlerMessage(ApplyRefundActivity.this, null, resutCode, msg);
            }
        });


    }

    /**
     * A null or empty list adds no rows, so a return or exchange then always fails commit's "no
     * goods selected" check.
     */
    private void initPageData(List<AfterSaleGoods> beanList) {
        mBeanList = beanList;
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (AfterSaleGoods goodsBean : beanList) {
            llGoodsListLayout.addView(getGoodsItemView(goodsBean));
        }
    }

    /**
     * Registering the holder in goodsViewList is what makes the row count in updateGoodsView and
     * commit.
     */
    private View getGoodsItemView(AfterSaleGoods goodsBean) {
        View view = mInflater.inflate(R.layout.layout_return_apply_goods_item, null);
        GoodsViewItemHolder holder = GoodsViewItemHolder.createViewHolder(view);
        holder.initItemData(goodsBean);
        goodsViewList.add(holder);
        return view;
    }

    /**
     * Checkboxes are hidden for a money refund and shown otherwise. Hiding keeps their checked
     * state, but commit reads them only for the other types. This runs only on a radio change, so
     * new rows start with the layout's own visibility.
     */
    private void updateGoodsView() {
        for (GoodsViewItemHolder itemHolder : goodsViewList) {
            if (mRefundType == RETURN_TYPE_MONEY) {
                itemHolder.cbCheckBox.setVisibility(View.GONE);
            } else {
                itemHolder.cbCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * While the loading dialog shows, back closes it and the whole screen, and returns true to
     * consume the key.
     */
    @Override
    public boolean onBackKeyDown() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            finish();
            return true;
        }
        return super.onBackKeyDown();
    }

    /**
     * Caps photos at three: with 3 paths size() > 2 shows the limit toast, with 2 the chooser
     * opens. The camera goes through a permission request that continues in
     * requestPermissionsAccept; the album opens directly.
     */
    @OnClick(R.id.ll_upload_img)
    public void addPhoto() {
        if (pictures != null && pictures.size() > 2) {
            ToastUtils.show(ApplyRefundActivity.this, "最多添加3张照片");
        } else {
            OpenPicturePopupWindon popupWindon = new OpenPicturePopupWindon(ApplyRefundActivity.this);
            popupWindon.setTakePhotoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindon.dismiss();
                    requestPermission(ApplyRefundActivity.this, 100, Manifest.permission.CAMERA);
                }
            });
            popupWindon.setPhotoAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindon.dismiss();
                    ActivityUtil.openPhotoAlbum(REQUEST_CODE_PHOTO_ALBUM);
                }
            });
            popupWindon.show();
        }

    }


    /**
     * Request codes that onActivityResult dispatches on. tempPhototFile is the file the camera
     * writes into, created in requestPermissionsAccept before the camera opens.
     */
    private static final int REQUEST_CODE_PHOTO_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private File tempPhototFile;

    /**
     * Any cancel shows a toast whatever the request. On success the album result is resolved to a
     * file path, and the camera result is the temp file; either is added only if the file exists.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {//用户取消返回
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
        } else if (resultCode == RESULT_OK) {

            switch (requestCode) {
                //相册
                case REQUEST_CODE_PHOTO_ALBUM:
                    String filePath = FileUtil.getFilePath(this, data.getData());
                    LogUtil.d(TAG, "filePath = " + filePath);
                    //filePath指向一个sdcard可获取目录下的一个图片。该图片即为选中的图片。
                    if (filePath != null && new File(filePath).exists()) {
                        addImageViewToLayout(filePath);
                    } else {
                        ToastUtils.show(this, "添加图片失败");
                    }

                    break;
                //相机
                case REQUEST_CODE_CAMERA:

                    if (tempPhototFile.exists()) {
                        addImageViewToLayout(tempPhototFile.getAbsolutePath());
                    } else {
                        ToastUtils.show(this, "添加图片失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Records the path and adds a thumbnail frame: an 80sp image with 10sp margins, plus a 15sp
     * delete icon at the frame's top right, since a FrameLayout child with only RIGHT gravity sits
     * at the top. Deleting removes both the path and the frame.
     */
    private void addImageViewToLayout(final String imagePath) {
        pictures.add(imagePath);
        final FrameLayout frameLayout = new FrameLayout(this);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.sp2px(this, 10);
        frameParams.topMargin = margin;
        frameParams.leftMargin = margin;
        frameParams.rightMargin = margin;
        frameParams.bottomMargin = margin;
        ImageView imageView = new ImageView(this);
        int size = DensityUtil.sp2px(this, 80);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.topMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        frameLayout.addView(imageView, params);
        ImageLoaderHepler.displayImage("file://" + imagePath, imageView);
        ImageView deleteIcon = new ImageView(this);
        size = DensityUtil.sp2px(this, 15);
        FrameLayout.LayoutParams deleteIconParams = new FrameLayout.LayoutParams(size, size);
        deleteIconParams.gravity = Gravity.RIGHT;
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictures.remove(imagePath);
                llPhotoLayout.removeView(frameLayout);
            }
        });
        deleteIcon.setImageResource(R.mipmap.ic_delete);
        frameLayout.addView(deleteIcon, deleteIconParams);
        // Inserts at childCount - 1, just before the last child, so that child stays last; with
        // one existing child the thumbnail goes to index 0.
        llPhotoLayout.addView(frameLayout, llPhotoLayout.getChildCount() - 1, frameParams);
    }


    /**
     * Only the first granted permission is checked. For the camera, a new cache file named by the
     * current millisecond time is created and passed to the camera as the output. A read-storage
     * grant opens the album instead.
     */
    @Override
    public void requestPermissionsAccept(String[] permissionss) {
        super.requestPermissionsAccept(permissionss);
        if (permissionss != null && permissionss.length > 0) {
            if (Manifest.permission.CAMERA.equals(permissionss[0])) {//相机权限
                tempPhototFile = new File(FileUtil.getImageCacheDir(this), String.valueOf(System.currentTimeMillis()));
                LogUtil.d(TAG, "tempPhototFilePath=" + tempPhototFile.getAbsolutePath());
                ActivityUtil.openCamera(REQUEST_CODE_CAMERA, tempPhototFile);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionss[0])) {//读内存卡权限
                ActivityUtil.openPhotoAlbum(REQUEST_CODE_PHOTO_ALBUM);
            }
        }
    }

    /**
     * Every refusal shows the camera message, whichever permission was refused.
     */
    @Override
    public void requestPermissionsRefuse(String[] permissionsName) {
        ToastUtils.show(this, "请求权限被拒绝，不能使用相机");
    }

    /**
     * Validates in this order: selected goods for a return or exchange, a non-empty reason, then
     * an address for an exchange. It then either uploads the photos first or submits at once with
     * no pictures.
     */
    @OnClick(R.id.tv_ok)
    public void commit() {
        List<GoodsInfo> goodsInfoList = null;
        if (mRefundType != RETURN_TYPE_MONEY) {
            goodsInfoList = new ArrayList<>();
            for (GoodsViewItemHolder itemHolder : goodsViewList) {
                if (itemHolder.cbCheckBox.isChecked()) {
                    // Each checked row contributes its goods id and the count picked in its
                    // selector.
                    goodsInfoList.add(new GoodsInfo(itemHolder.goodsId, itemHolder.numberSelectorView.getValue()));
                }
            }
            if (goodsInfoList.isEmpty()) {
                ToastUtils.show(this, "没有选择退换商品");
                return;
            }
        }

        Gson gson = new Gson();
        String goodsInfoStr = null;
        // Gson turns each GoodsInfo into an object keyed by its fields, e.g. [{"id":5,"sum":2}];
        // for a money refund this stays null.
        if (goodsInfoList != null && !goodsInfoList.isEmpty()) {
            goodsInfoStr = gson.toJson(goodsInfoList);
        }
        StringBuffer picturesSB = new StringBuffer();
        if (pictures != null && !pictures.isEmpty()) {
            for (String str : pictures) {
                picturesSB.append(str);
                picturesSB.append(",");
            }
        }
        if (picturesSB.length() != 0) {
            picturesSB.deleteCharAt(picturesSB.length() - 1);
        }
        final String reason = etCause.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(this, "请输入理由");
            return;
        }
        String name = null;
        String phone = null;
        String provinceId = null;
        String cityId = null;
        String countId = null;
        String address = null;
        if (mRefundType == RETURN_TYPE_CONVERT_GOODS) {
            if (saveGoodsAdressBean == null) {
                ToastUtils.show(this, "请选择收货人");
                selectAddress();
                return;
            }
            name = saveGoodsAdressBean.getName();
            phone = saveGoodsAdressBean.getPhone();
            provinceId = saveGoodsAdressBean.getProvice();
            cityId = saveGoodsAdressBean.getCity();
            countId = saveGoodsAdressBean.getArea();
            address = tvReceiveAddress.getText().toString();
        }
        if (pictures != null && !pictures.isEmpty()) {
            // The address fields are reassigned after their null declaration, so the anonymous
            // listener can only capture these final copies.
            final String tReason = reason;
            final String tGoodsInfoStr = goodsInfoStr;
            final String tName = name;
            final String tPhone = phone;
            final String tProvinceId = provinceId;
            final String tCity = cityId;
            final String tCountId = countId;
            final String tAddress = address;
            CosNetService.getInstances(this).uploadAfterSalePicture(pictures, new UploadImageListener() {
                @Override
                public void onFinish(List<String> accessUrls, List<String> failPaths) {
                    // If any path failed, nothing is submitted and the user must press confirm
                    // again, which uploads every photo again.
                    if (failPaths != null && !failPaths.isEmpty()) {
                        ToastUtils.show(ApplyRefundActivity.this, "图片上传失败，请重试");
                        return;
                    }
                    // Joins the returned URLs with commas, e.g. ["a","b"] gives "a,b".
                    StringBuffer picturesSB = new StringBuffer();
                    if (accessUrls != null && !accessUrls.isEmpty()) {
                        for (String str : accessUrls) {
                            picturesSB.append(str);
                            picturesSB.append(",");
                        }
                        if (picturesSB.length() > 0) {
                            picturesSB.deleteCharAt(picturesSB.length() - 1);
                        }
                    }
                    commitApply(tReason, tGoodsInfoStr, picturesSB.toString(), tName, tPhone, tProvinceId, tCity, tCountId, tAddress);
                }
            });
        } else {
            commitApply(reason, goodsInfoStr, null, name, phone, provinceId, cityId, countId, address);
        }
    }

    /**
     * Sends the request with mRefundType as it is at call time. An empty picture string is turned
     * into null, so "no pictures" always goes out as null. Success closes the screen; failure
     * shows the server's text and leaves the form for another try.
     */
    private void commitApply(String reason, String goodsInfoStr
            , String pictures, String name, String phone
            , String provinceId, String cityId, String countId, String address) {
        LogUtil.d(TAG, "pictures = " + pictures);
        if (TextUtils.isEmpty(pictures)) {
            pictures = null;
        }
        ServicesNetService.getInstance(this).commitRefuncApply(mRefundType, orderNumber, reason, goodsInfoStr, pictures
                , name, phone, provinceId, cityId, countId, address, new EmptyResultListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(ApplyRefundActivity.this, "申请已提交，等待审核");
                        finish();
                    }

                    @Override
                    public void onFail(int resultCode, String desc) {
                        ToastUtils.show(ApplyRefundActivity.this, desc);
                    }
                });
    }


    /**
     * Holds one goods row's views and its goods id; createViewHolder looks up the views once, and
     * initItemData fills them from the bean.
     */
    static class GoodsViewItemHolder {
        View itemView;
        TextView tvGoodsName;
        TextView tvGoodsNum;
        TextView tvGoodsSpec;
        TextView tvHint;
        CheckBox cbCheckBox;
        NumberSelectorView numberSelectorView;
        int goodsId;


        public static GoodsViewItemHolder createViewHolder(View view) {
            GoodsViewItemHolder holder = new GoodsViewItemHolder();
            holder.itemView = view;
            holder.tvGoodsName = ((TextView) view.findViewById(R.id.tv_goods_name));
            holder.tvGoodsNum = ((TextView) view.findViewById(R.id.tv_goods_nums));
            holder.numberSelectorView = ((NumberSelectorView) view.findViewById(R.id.nsv_goods_num));
            holder.tvGoodsSpec = ((TextView) view.findViewById(R.id.tv_goods_spec));
            holder.tvHint = ((TextView) view.findViewById(R.id.tv_hint));
            holder.cbCheckBox = ((CheckBox) view.findViewById(R.id.cb_check));
            return holder;
        }

        public void initItemData(AfterSaleGoods goodsBean) {
            goodsId = goodsBean.getId();
            tvGoodsName.setText(goodsBean.getGoods_name());
            tvGoodsNum.setText(String.format("数量:x %d", goodsBean.getNumber()));
            tvGoodsSpec.setText(String.format("规格:%s", goodsBean.getSpace()));
            // Keeps the bean on the row view.
            itemView.setTag(goodsBean);
            // Caps the returnable count at bought minus already refunded; for example 5 bought and
            // 2 refunded allows at most 3.
            numberSelectorView.setMaxValue(goodsBean.getNumber() - goodsBean.getRefunds_sum());
        }
    }

    /**
     * One element of the goods JSON that commitApply sends; the field names become the JSON keys.
     */
    class GoodsInfo {
        int id;
        int sum;

        public GoodsInfo(int id, int sum) {
            this.id = id;
            this.sum = sum;
        }
    }
}
