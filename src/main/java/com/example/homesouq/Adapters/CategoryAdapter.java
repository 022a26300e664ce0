/*
 * Shows category tiles, each an image loaded from a URL with a title under it, in a RecyclerView
 * built from the image_item layout. onCreateViewHolder inflates a row and ViewHolder looks up its
 * two views once. onBindViewHolder fills those views from the list entry at that position and
 * loads the image through the shared VolleySingleton ImageLoader. Every tile, at any position,
 * goes to the same nav_subcategory destination and passes no arguments.
 */
package com.example.homesouq.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.homesouq.Models.CategoryModel;
import com.example.homesouq.R;
import com.example.homesouq.Web.VolleySingleton;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Activity activity;
    /**
     * The caller's list is kept as given, not copied, so the owner's later changes show only after
     * it notifies the adapter.
     */
    ArrayList<CategoryModel> model;

    public CategoryAdapter(Activity activity, ArrayList<CategoryModel> model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image goes through the one app-wide ImageLoader, so a URL already in its memory
        // cache is shown without another request.
        holder.image.setImageUrl(model.get(position).getImg(), VolleySingleton.getmInstance(activity).getImageLoader());
        holder.title.setText(model.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The NavController is looked up from the activity's nav_host_fragment on each
                // click, and the position is not used.
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_subcategory);
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Static and public, so OfferAdapter reuses it; both adapters therefore rely on image_item
     * having the ids image and title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView image;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
