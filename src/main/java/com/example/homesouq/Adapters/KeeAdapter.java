/*
 * Renders product rows (picture, name, price, struck-through original price, unit, favourite star
 * and cart controls) and reports taps through an Update callback given by the owner. The adapter
 * only reads Keemodel fields and passes the tapped position on. A change to cart or favourite
 * state shows only after the owner updates the model and the row is bound again. Rows whose
 * cart_status is "1" show the quantity box instead of the add button.
 */
package com.example.homesouq.Adapters;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.example.homesouq.Models.Keemodel;
import com.example.homesouq.R;
import com.example.homesouq.Web.VolleySingleton;

import java.util.ArrayList;

public class KeeAdapter extends RecyclerView.Adapter<KeeAdapter.ViewHolder> {
    Activity activity;
    ArrayList<Keemodel> model;
    /**
     * The owner's callback receives every tap; it is never null-checked, so it must be given to
     * the constructor.
     */
    Update update;

    /**
     * Each method gets the adapter position of the row as it was when last bound, which the owner
     * uses to index its own list.
     */
    public interface Update {
        void addclick(int position);

        void minusclick(int position);

        void favclick(int position);

        void ad_to_cart(int position);
    }

    public KeeAdapter(Activity activity, ArrayList<Keemodel> model, Update update) {
        this.activity = activity;
        this.model = model;
        this.update = update;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.kee_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Keemodel item = model.get(position);
        holder.pic.setImageUrl(item.getPic(), VolleySingleton.getmInstance(activity).getImageLoader());
        holder.name.setText(item.getName());
        holder.price.setText(item.getPrice());
        holder.original_price.setText(item.getOriginal_price());
        // OR-ing adds strike-through and keeps the view's other paint flags; a recycled row
        // already has the flag, and OR-ing it again changes nothing.
        holder.original_price.setPaintFlags(holder.original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.unit.setText(item.getUnit());
        // Only the exact string "1" counts as a favourite; "0" or any other value shows the empty
        // star. The status must not be null, since equals is called on it.
        holder.fav.setImageResource(item.getFav_status().equals("1")
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        // The same "1" rule applies to the cart. For example, cart_status "0" shows only the add
        // button; after the owner sets it to "1" and the row is bound again, the quantity box with
        // plus, minus and qty appears.
        boolean inCart = item.getCart_status().equals("1");
        holder.add.setVisibility(inCart ? View.GONE : View.VISIBLE);
        holder.quantity.setVisibility(inCart ? View.VISIBLE : View.GONE);
        // qty is filled even while its box is hidden, so it is already correct when the box
        // appears.
        holder.qty.setText(item.getQty());
        // One listener serves four buttons and dispatches on view id. Any id that is not plus,
        // minus or fav goes to ad_to_cart, and here that can only be the add button.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.plus) {
                    update.addclick(position);
                } else if (v.getId() == R.id.minus) {
                    update.minusclick(position);
                } else if (v.getId() == R.id.fav) {
                    update.favclick(position);
                } else {
                    update.ad_to_cart(position);
                }
            }
        };
        // These calls replace the listeners on every bind, so a recycled row reports its new
        // position and not the one it had before.
        holder.plus.setOnClickListener(listener);
        holder.minus.setOnClickListener(listener);
        holder.fav.setOnClickListener(listener);
        holder.add.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding needs no
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        NetworkImageView pic;
        TextView name, price, original_price, unit, qty;
        ImageView fav;
        Button add, plus, minus;
        LinearLayout quantity;

        public ViewHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.price);
            original_price = itemView.findViewById(R.id.original_price);
            unit = itemView.findViewById(R.id.unit);
            qty = itemView.findViewById(R.id.qty);
            fav = itemView.findViewById(R.id.fav);
            add = itemView.findViewById(R.id.add);
            plus = itemView.findViewById(R.id.plus);
            minus = itemView.findViewById(R.id.minus);
            quantity = itemView.findViewById(R.id.quantity);
        }
    }
}
