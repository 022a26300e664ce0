/*
 * Shows offer tiles with CategoryAdapter's image_item layout and ViewHolder, titled by
 * OfferModel's name. Unlike CategoryAdapter, it does not navigate itself: a tap calls
 * click.changefragment with the tile's position, and the owner decides what opens.
 */
package com.example.homesouq.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.homesouq.Models.OfferModel;
import com.example.homesouq.R;
import com.example.homesouq.Web.VolleySingleton;

import java.util.ArrayList;

/**
 * Typed on CategoryAdapter.ViewHolder, so any change to that holder's views also changes how
 * offers are bound.
 */
public class OfferAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Activity activity;
    ArrayList<OfferModel> model;
    click click;

    public interface click {
        void changefragment(int position);
    }

    public OfferAdapter(Activity activity, ArrayList<OfferModel> model, click click) {
        this.activity = activity;
        this.model = model;
        this.click = click;
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ViewHolder holder, final int position) {
        holder.image.setImageUrl(model.get(position).getImg(), VolleySingleton.getmInstance(activity).getImageLoader());
        holder.title.setText(model.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; rows are bound again when the
                // list is changed and the adapter notified.
                click.changefragment(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return model.size();
    }
}
