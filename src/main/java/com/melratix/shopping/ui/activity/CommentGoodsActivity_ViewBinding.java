/*
 * Wires the comment-goods screen's views into the activity's fields and sends clicks on the upload
 * image to addPhoto. The constructor looks up each required view in source and casts it. unbind
 * later nulls the same fields and detaches the click listener, so the two lists must change
 * together when a view is added or removed.
 */
package com.melratix.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.view.CommentView;
import com.melratix.shopping.ui.view.TitleBar;

public class CommentGoodsActivity_ViewBinding<T extends CommentGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the upload image view so unbind can still clear its listener after the target's field
   * has been nulled.
   */
  private View view2131689700;

  @UiThread
  public CommentGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tbBar = Utils.findRequiredViewAsType(source, R.id.tb_bar, "field 'tbBar'", TitleBar.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivCommentContent = Utils.findRequiredViewAsType(source, R.id.iv_comment_content, "field 'ivCommentContent'", EditText.class);
    target.cmVery = Utils.findRequiredViewAsType(source, R.id.cm_very, "field 'cmVery'", CommentView.class);
    target.cmLow = Utils.findRequiredViewAsType(source, R.id.cm_low, "field 'cmLow'", CommentView.class);
    target.cmNor = Utils.findRequiredViewAsType(source, R.id.cm_nor, "field 'cmNor'", CommentView.class);
    target.cmOn = Utils.findRequiredViewAsType(source, R.id.cm_on, "field 'cmOn'", CommentView.class);
    target.llUploadImgs = Utils.findRequiredViewAsType(source, R.id.ll_upload_img, "field 'llUploadImgs'", LinearLayout.class);
    // The upload view is fetched untyped first because it serves both as a field and as a click
    // source; castView then checks that it is an ImageView.
    View view = Utils.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg' and method 'addPhoto'");
    target.ivUploadImg = Utils.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'", ImageView.class);
    view2131689700 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a burst of taps calls addPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbBar = null;
    target.ivGoodsImg = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.ivCommentContent = null;
    target.cmVery = null;
    target.cmLow = null;
    target.cmNor = null;
    target.cmOn = null;
    target.llUploadImgs = null;
    target.ivUploadImg = null;

    view2131689700.setOnClickListener(null);
    view2131689700 = null;

    this.target = null;
  }
}
