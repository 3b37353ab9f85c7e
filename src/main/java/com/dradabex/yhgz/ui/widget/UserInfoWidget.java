/*
 * Builds, entirely in code, a horizontal card with a portrait beside a column of name, gender,
 * phone, ID number, a verification badge and a job line. The constructor chain ends in initView,
 * which reads each styled attribute, fills in fallback texts and sizes, creates the child views
 * and attaches the optional ones only when their show flag is set. Later, setData fills the views
 * from an Account and loads a letter portrait through Glide, while setDataEmpty puts the fallback
 * values back. The text views are created even when they are not attached, so both setters can
 * write to them at any time.
 */
package com.dradabex.yhgz.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dradabex.yhgz.Model.Account;
import com.dradabex.yhgz.Model.Gender;
import com.dradabex.yhgz.R;
import com.dradabex.yhgz.YmApplication;
import com.dradabex.yhgz.utils.CommonUtils;

public class UserInfoWidget extends LinearLayout {
	private Context mContext;
	/**
	 * Read from uiw_isHidden, defaulting to true; when set, initView passes the phone and ID texts
	 * through the CommonUtils masking helpers.
	 */
	private boolean mIsHidden;
	private ImageView mIntervalIV;//间隔的图片
	private ImageView mPortraitIV;//头像
	private TextView mNameTV;//名字
	private TextView mGenderTV;//性别
	private TextView mPhoneTV;//手机号码
	private TextView mIdNumberTV;//身份证号
	private String mIdNumber;
	private TextView mJobTV;//实名制任务或者上岗信息
	private Drawable mPortraitDrawable;
	private boolean mIsOpenReal;
	private ImageView mRealApprobationIV;//实名认证图片

	/**
	 * Fallback values, assigned at the start of initView; they replace absent or empty attribute
	 * texts and are restored by setDataEmpty.
	 */
	private String mDefaultNameText;//名字
	private String mDefaultGenderText;//性别
	private String mDefaultPhoneText;//手机号码
	private String mDefaultIdNumberText;//身份证号
	private String mDefaultJobText;//实名制任务或者上岗信息
	private Drawable mDefaultPortraitDrawable;
	/**
	 * Pixel size from dimen_64; it is the default portrait view size and always the width and
	 * height of the letter bitmap in setHeaderPhotoWithName, even when uiw_portraitSize gives the
	 * view another size.
	 */
	private int  mDefaultPortraitIVSize;
	private Drawable mDefaultNotRealApprobationDrable;//实名认证图片

	private String mUserId;

	public UserInfoWidget(Context context) {
		this(context, null);
	}

	public UserInfoWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors delegate here, so orientation, gravity and initView run once
	 * however the view is created or inflated.
	 */
	public UserInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		initView(attrs);
	}


	private void initView(AttributeSet attrs) {
		mDefaultNameText="未知";
		mDefaultGenderText="无";
		mDefaultPhoneText="无手机号";
		mDefaultIdNumberText="无身份证";
		mDefaultJobText="无实名制";
		mDefaultPortraitDrawable=mContext.getResources().getDrawable(R.drawable.ic_default_member_portrait_grey);
		mDefaultPortraitIVSize=mContext.getResources().getDimensionPixelSize(R.dimen.dimen_64);
		int defaultNameTextSize=mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16);
		int defaultNameTextColor=mContext.getResources().getColor(R.color.secondary_white_text_on_dark_bg);
		int defaultTextSize=mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13);
		int defaultTextColor=mContext.getResources().getColor(R.color.secondary_white_text_on_dark_bg);
		int defaultHorizontalMargin=mContext.getResources().getDimensionPixelSize(R.dimen.dimen_8);
		int defaultVerticalMargin=mContext.getResources().getDimensionPixelSize(R.dimen.dimen_8);
		int defaultIntervalIVSize=mContext.getResources().getDimensionPixelSize(R.dimen.dimen_8);
		int defaultRealApprobationIVSize=mContext.getResources().getDimensionPixelSize(R.dimen.dimen_56);
		// Each lookup below supplies its own default, which is used when the attribute is not set.
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.UserInfoWidget);

		mPortraitDrawable=typedArray.getDrawable(R.styleable.UserInfoWidget_uiw_portraitSrc);
		int portraitIVSize = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_portraitSize, mDefaultPortraitIVSize);

		Drawable intervalDrawable= typedArray.getDrawable(R.styleable.UserInfoWidget_uiw_intervalSrc);
		int intervalIVWidth = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_intervalWidth, defaultIntervalIVSize);
		int intervalIVHeight = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_intervalHeight, defaultRealApprobationIVSize);

		String nameText = typedArray.getString(R.styleable.UserInfoWidget_uiw_nameText);
		// TextUtils.isEmpty covers both a missing attribute (null) and an empty string, so either
		// yields the fallback text; gender, phone, ID and job follow the same pattern.
		nameText=TextUtils.isEmpty(nameText) ? mDefaultNameText : nameText;
		int nameTextSize = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_nameTextSize, defaultNameTextSize);
		int nameTextColor = typedArray.getColor(R.styleable.UserInfoWidget_uiw_nameTextColor, defaultNameTextColor);

		String genderText = typedArray.getString(R.styleable.UserInfoWidget_uiw_genderText);
		genderText=TextUtils.isEmpty(genderText) ? mDefaultGenderText : genderText;
		int genderTextSize = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_genderTextSize, defaultTextSize);
		int genderTextColor = typedArray.getColor(R.styleable.UserInfoWidget_uiw_genderTextColor, defaultTextColor);

		String phoneText = typedArray.getString(R.styleable.UserInfoWidget_uiw_phoneText);
		phoneText=TextUtils.isEmpty(phoneText) ? mDefaultPhoneText : phoneText;
		int phoneTextSize = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_phoneTextSize, defaultTextSize);
		int phoneTextColor = typedArray.getColor(R.styleable.UserInfoWidget_uiw_phoneTextColor, defaultTextColor);


		String idNumber = typedArray.getString(R.styleable.UserInfoWidget_uiw_idNumberText);
		idNumber=TextUtils.isEmpty(idNumber) ? mDefaultIdNumberText : idNumber;
		int idNumberTextSize = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_idNumberTextSize, defaultTextSize);
		int idNumberTextColor = typedArray.getColor(R.styleable.UserInfoWidget_uiw_idNumberTextColor, defaultTextColor);

		boolean isShowNameTV = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_showName,true);
		boolean isShowGenderTV = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_showGender,true);
		boolean isShowPhoneTV = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_showPhone,true);
		boolean isShowIdNumberTV = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_showIdNumber,true);
		boolean isShowJobTV = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_showJob,true);

		// Both flags default to true when the attribute is absent.
		mIsHidden = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_isHidden, true);
		mIsOpenReal = typedArray.getBoolean(R.styleable.UserInfoWidget_uiw_isOpenReal,true);

		String realJobText= typedArray.getString(R.styleable.UserInfoWidget_uiw_jobText);
		realJobText=TextUtils.isEmpty(realJobText) ? mDefaultJobText : realJobText;
		int realJobTextSize = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_jobTextSize, defaultTextSize);
		int realJobTextColor = typedArray.getColor(R.styleable.UserInfoWidget_uiw_jobTextColor, defaultTextColor);
		Drawable realApprobationDrawable = typedArray.getDrawable(R.styleable.UserInfoWidget_uiw_realApprobationSrc);
		int horizontalMargin = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_horizontalMargin, defaultHorizontalMargin);
		int verticalMargin = typedArray.getDimensionPixelSize(R.styleable.UserInfoWidget_uiw_verticalMargin, defaultVerticalMargin);
		// Every attribute has been copied into locals by now; the TypedArray must not be read
		// after recycle, so any new attribute has to be read above this line.
		typedArray.recycle();
		mPortraitIV = new ImageView(mContext);
		mPortraitIV.setImageResource(R.drawable.shape_portrait_bg);
		// The attribute drawable is used when given; otherwise the grey default portrait is shown.
		mPortraitIV.setImageDrawable(mPortraitDrawable == null ? mDefaultPortraitDrawable : mPortraitDrawable);
		LayoutParams params = new LayoutParams(portraitIVSize, portraitIVSize, 0.5f);
		params.gravity = Gravity.CENTER;
		addView(mPortraitIV, params);

		mIntervalIV = new ImageView(mContext);
		mIntervalIV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mIntervalIV.setImageDrawable(intervalDrawable);
		LayoutParams intervalIVLayoutParams = new LayoutParams(intervalIVWidth, intervalIVHeight);

		LinearLayout infoLL = new LinearLayout(mContext);
		infoLL.setOrientation(VERTICAL);
		LinearLayout nameLayout = new LinearLayout(mContext);
		nameLayout.setOrientation(HORIZONTAL);
		mNameTV = new TextView(mContext);
		mNameTV.setText(nameText);
		// Sizes come from getDimensionPixelSize and are already in pixels, so they are applied
		// with COMPLEX_UNIT_PX; the default unit would scale them a second time.
		mNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
		mNameTV.setTextColor(nameTextColor);
		// The show flags only decide whether a view is attached; the view and its text exist
		// either way, so later setText calls never meet null.
		if (isShowNameTV) nameLayout.addView(mNameTV, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mGenderTV = new TextView(mContext);
		mGenderTV.setText(genderText);
		mGenderTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, genderTextSize);
		mGenderTV.setTextColor(genderTextColor);
		if (isShowGenderTV) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(horizontalMargin, 0, 0, 0);
			nameLayout.addView(mGenderTV, layoutParams);
		}
		mPhoneTV = new TextView(mContext);
		// Masked only when mIsHidden is true, and then the fallback text goes through the same
		// helper.
		mPhoneTV.setText(mIsHidden ? CommonUtils.hidePhone(phoneText) : phoneText);
		mPhoneTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, phoneTextSize);
		mPhoneTV.setTextColor(phoneTextColor);
		mPhoneTV.setEllipsize(TextUtils.TruncateAt.END);
		if (isShowPhoneTV) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(horizontalMargin, 0, 0, 0);
			nameLayout.addView(mPhoneTV, layoutParams);
		}
		infoLL.addView(nameLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout idNumberLayout = new LinearLayout(mContext);
		idNumberLayout.setOrientation(HORIZONTAL);
		idNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
		mIdNumberTV = new TextView(mContext);
		mIdNumberTV.setText(mIsHidden ? CommonUtils.hideIdNumber(idNumber) : idNumber);
		mIdNumberTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, idNumberTextSize);
		mIdNumberTV.setTextColor(idNumberTextColor);
		if (isShowIdNumberTV) {
			LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			idNumberLayout.addView(mIdNumberTV, layoutParams);
		}
		mRealApprobationIV = new ImageView(mContext);
		mRealApprobationIV.setImageDrawable(realApprobationDrawable);
		LayoutParams realApprobationIVLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		realApprobationIVLayoutParams.setMargins(horizontalMargin, 0, 0, 0);
		// The badge is attached whatever the flags say, after the ID text and separated from it by
		// horizontalMargin; without uiw_realApprobationSrc it holds no image.
		idNumberLayout.addView(mRealApprobationIV, realApprobationIVLayoutParams);
		LayoutParams idNumberLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// verticalMargin separates each row of the info column from the row above; the name row
		// has no top margin.
		idNumberLayoutParams.setMargins(0, verticalMargin, 0, 0);
		infoLL.addView(idNumberLayout, idNumberLayoutParams);

		mJobTV = new TextView(mContext);
		mJobTV.setText(realJobText);
		mJobTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, realJobTextSize);
		mJobTV.setTextColor(realJobTextColor);
		if (isShowJobTV) {
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, verticalMargin, 0, 0);
			infoLL.addView(mJobTV, layoutParams);
		}
		// Width 0 with weight 2 against the portrait's fixed width and weight 0.5: in a 360px-wide
		// widget with a 64px portrait, the 296px left over splits 1:4, so the portrait slot is
		// about 123px and the info column about 237px.
		LayoutParams infoLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f);
		infoLayoutParams.gravity = Gravity.CENTER;
		addView(infoLL, infoLayoutParams);

		// Runs last, so the job line starts GONE even when uiw_showJob attached it.
		hideStatus();
	}

	/**
	 * Takes the first character of name (for example "Ann" gives "A") or the empty string for a
	 * null or empty name, passes it to CommonUtils with the default portrait size and a colour
	 * from NAME_COLORS, and loads the resulting bytes with Glide using a circle crop. If that load
	 * fails, Glide loads the attribute portrait or the grey default instead.
	 */
	private void setHeaderPhotoWithName(String name) {
		// The index is random, so the colour can differ on every call.
		int color = mContext.getResources().getColor(CommonUtils.NAME_COLORS[(int) (Math.random() * CommonUtils.NAME_COLORS.length)]);
		String nickName = "";
		if (!TextUtils.isEmpty(name) && name.length() >= 1) {
			nickName = name.substring(0, 1);
		}
		Glide.with(YmApplication.getContext()).load(CommonUtils.convertBitmapToByte(CommonUtils.convertTextToBitmap(nickName, mDefaultPortraitIVSize,mDefaultPortraitIVSize,color))).apply(RequestOptions.circleCropTransform()).error(Glide.with(YmApplication.getContext()).load(mPortraitDrawable == null ? mDefaultPortraitDrawable : mPortraitDrawable)).into(mPortraitIV);
	}

	public void setHeaderUri(final String imageUri) {
	}

	public void hideStatus() {
		if (mJobTV != null) mJobTV.setVisibility(GONE);
	}

	/**
	 * Only a null account is checked; account.user and its profile are dereferenced directly, so
	 * both must be present. Phone and ID are masked here whatever mIsHidden holds, the gender code
	 * is mapped through Gender.getByCode, and the job line is set GONE again.
	 */
	public void setData(Account account) {
		if (account != null) {
			setHeaderPhotoWithName(account.user.profile.name);
			mNameTV.setText(account.user.profile.name);
			mGenderTV.setText(Gender.getByCode(account.user.profile.gender).getName());
			mPhoneTV.setText(CommonUtils.hidePhone(account.user.profile.phone));
			mIdNumberTV.setText(CommonUtils.hideIdNumber(account.user.profile.idNumber));
			mJobTV.setVisibility(GONE);
		} else {
			setDataEmpty();
		}
	}

	/**
	 * Restores each fallback value; phone and ID fallbacks are shown unmasked here, and the job
	 * line keeps its current visibility, so after hideStatus or setData it stays GONE.
	 */
	public void setDataEmpty() {
		Glide.with(YmApplication.getContext()).clear(mPortraitIV);  // a pending portrait of the previous account must not land
		// Set after the clear, so the grey default is what stays on screen.
		mPortraitIV.setImageDrawable(mDefaultPortraitDrawable);
		mNameTV.setText(mDefaultNameText);
		mGenderTV.setText(mDefaultGenderText);
		mPhoneTV.setText(mDefaultPhoneText);
		mIdNumberTV.setText(mDefaultIdNumberText);
		mJobTV.setText(mDefaultJobText);
	}
}
