/*
 * Binds a list of service entries, each with a name, a drawable resource id and a URL, into grid
 * cells. Tapping a cell hands the URL to whichever app handles ACTION_VIEW. The list is held by
 * reference and not changed here.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsServices;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

/**
 * Grid cards of the additional services: icon and name; a tap opens the service's web page.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.ViewHolder> {

    Context context;
    List<ClsServices> servicesList;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivService;
        public RobotoTextView rtvServiceName;

        public ViewHolder(View v) {
            super(v);
            ivService = v.findViewById(R.id.ivService);
            rtvServiceName = v.findViewById(R.id.rtvServiceName);
        }
    }

    public ServiceListAdapter(Context context, List<ClsServices> servicesList) {
        this.context = context;
        this.servicesList = servicesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_service_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClsServices service = servicesList.get(position);
        holder.rtvServiceName.setText(service.name);
        // image is a drawable resource id, set directly on the view.
        holder.ivService.setImageResource(service.image);
        // Started from the constructor's context, so the adapter needs a context that can start
        // activities.
        holder.itemView.setOnClickListener(v ->
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(service.url))));
    }

    @Override
    public int getItemCount() {
        return servicesList.size();
    }
}
