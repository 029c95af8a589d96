/*
 * Binds a list of preview descriptors to grid cells, each showing an image resource and a name
 * looked up by string resource id. getView inflates a cell only when the grid passes no recycled
 * view. It caches the image and text children in a holder stored as the view's tag, so recycled
 * cells skip the findViewById lookups.
 */
package com.selrizo.mobilewallpapers.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrizo.mobilewallpapers.R;
import com.selrizo.mobilewallpapers.models.PreViewDescriptor;

import java.util.ArrayList;

/**
 * Adapter for photo preview elements in a grid
 */
public class PhotoAdapter extends ArrayAdapter<PreViewDescriptor> {
    private  static  final String TAG = "PhotoAdapter";

    /**
     * The list goes to ArrayAdapter, which then serves getItem and the item count; the context is
     * kept as well for the string lookups in getView.
     */
    public PhotoAdapter(Context context, ArrayList<PreViewDescriptor> photos) {
        super(context, R.layout.grid_view_item_photo, photos);
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View contentView;
        CategoryHolder viewHolder;

        if (convertView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.grid_view_item_photo, null);
            viewHolder = new CategoryHolder();
            viewHolder.categoryImage = (ImageView) contentView
                    .findViewById(R.id.photo_image);
            viewHolder.categoryName = (TextView) contentView
                    .findViewById(R.id.text_category_name);
            contentView.setTag(viewHolder);
        } else {
            contentView = convertView;
            // A recycled view always carries a holder, because cells are only created in the
            // branch above and that branch sets the tag.
            viewHolder = (CategoryHolder) contentView.getTag();
        }

        final PreViewDescriptor photo = getItem(position);

        // A null entry leaves a recycled cell showing the image and name of whatever item it held
        // before.
        if (photo != null) {
            viewHolder.categoryImage.setImageResource(photo.getImageResorseId());
            int nameResourceId  = photo.getNameResorseId();
            // getNameResorseId must return a string resource id; getString throws for an id that
            // does not exist.
            viewHolder.categoryName.setText(mContext.getString(nameResourceId));
        }

        return contentView;
    }

    private final Context mContext;
    private static class CategoryHolder {
        ImageView categoryImage;
        TextView categoryName;
    }
}
