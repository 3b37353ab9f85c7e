/*
 * Builds a non-cancelable dialog from the agreement layout. Its two buttons only forward to an
 * OnSubmitCancelClickListener, passing the dialog itself so the listener can dismiss it.
 */
package com.dradabex.yhgz.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dradabex.yhgz.databinding.DialogUserAgreementBinding;
import com.dradabex.yhgz.utils.OnSubmitCancelClickListener;

/**
 * User agreement shown on first start. It cannot be dismissed except by agreeing or rejecting;
 * both are passed to the listener, which dismisses the dialog itself.
 */
public class UserAgreementDialog extends Dialog {
    private OnSubmitCancelClickListener mListener;

    public UserAgreementDialog(Context context) {
        super(context);
        DialogUserAgreementBinding binding = DialogUserAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The back key and taps outside no longer close it, so one of the two buttons must be
        // used.
        setCancelable(false);
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setListener is called do nothing, and the second argument is
                // always null here.
                if (mListener != null) mListener.submitClickListener(UserAgreementDialog.this, null);
            }
        });
        binding.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.cancelClickListener(UserAgreementDialog.this, null);
            }
        });
    }

    /**
     * Can be called after construction; a later call replaces the earlier listener.
     */
    public void setListener(OnSubmitCancelClickListener listener) {
        mListener = listener;
    }
}
