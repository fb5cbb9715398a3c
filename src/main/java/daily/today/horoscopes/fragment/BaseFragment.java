/*
 * Abstract fragment base that adds one shared static helper for loading drawable resources into
 * image views through Glide.
 */
package daily.today.horoscopes.fragment;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public abstract class BaseFragment extends Fragment{


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * Glide loads the resource off the main thread and sets it later, so the image may appear
     * after this returns.
     */
    protected static void setImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
