package net.bralaro.goldprice.m000.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog built from getLayoutId(). The layout goes into the dialog in onActivityCreated, so a
 * subclass can still request window features before calling super.onActivityCreated.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View contentView;
    /**
     * Kept here so a value set before the dialog exists can be applied in onActivityCreated.
     */
    private boolean canceledOnTouchOutside = true;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void loadData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        // No view is handed to the fragment, or it would be set as the dialog's content at once.
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists at this point. Returning null from onCreateView left its
        // content to this call.
        getDialog().setContentView(contentView);
        // Applies a value given to setCanceledOnTouchOutside before the dialog existed.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        // initView runs before loadData, so loadData can use the views it sets up.
        initView(contentView);
        loadData(savedInstanceState);
    }

    /**
     * May be called before the dialog exists; the value is applied once it does.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Shows the dialog unless it is already added: a kept dialog is shown again only once it was
     * dismissed (or never shown).
     */
    public void show(Activity activity, String tag) {
        // Adding the same fragment twice makes the FragmentManager throw IllegalStateException.
        if (isAdded()) {
            return;
        }
        // activity must be a FragmentActivity, or this cast throws ClassCastException.
        show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

    public interface OnDialogCancelListener extends net.bralaro.goldprice.m100.interfaces.OnDialogCancelListener {
    }
}
