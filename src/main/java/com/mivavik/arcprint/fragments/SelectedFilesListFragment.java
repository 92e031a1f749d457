/*
 * Shows the print cart, the attachments held in AdapterCollections.clsAttachments, as a one-column
 * list. onCreateView sets the activity's action button, title and request type, then binds the
 * list. The static updateAdapter is called with a position and one of the three action codes. It
 * deletes the entry or changes its count, then pushes the list to AttachmentListAdapter.aContext.
 * If the cart has become empty, it shows a dialog whose OK button returns to the dashboard
 * instead.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.AttachmentListAdapter;
import com.mivavik.arcprint.shared.AdapterCollections;

public class SelectedFilesListFragment extends Fragment {
    /**
     * Action codes accepted by updateAdapter; any other value changes nothing but still refreshes
     * or empties the view.
     */
    public static final int DECREMENT = 3;
    public static final int INCEMENT = 2;
    public static final int DELETE = 1;

    public SelectedFilesListFragment() {
        // Required empty public constructor
    }

    static RecyclerView rvAttachmentList;
    RecyclerView.LayoutManager rvLMServiceList;
    static RecyclerView.Adapter attachmentListAdapter;

    public static SelectedFilesListFragment sContext;

    public static SelectedFilesListFragment newInstance(String param1, String param2) {
        SelectedFilesListFragment fragment = new SelectedFilesListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_files, container, false);
        sContext = this;
        MainActivity.setActionButtonName("Next", true, false);
        MainActivity.setActionBarName("Print cart");
        MainActivity.REQUEST_TYPE = 19;
        rvAttachmentList = (RecyclerView) view.findViewById(R.id.rvAttachmentList);
        rvLMServiceList = new GridLayoutManager(MainActivity.mcontext, 1);
        rvAttachmentList.setLayoutManager(rvLMServiceList);
        // An empty list leaves the recycler without an adapter.
        if (AdapterCollections.clsAttachments.size() != 0) {
            attachmentListAdapter = new AttachmentListAdapter(MainActivity.mcontext, AdapterCollections.clsAttachments);
            rvAttachmentList.setAdapter(attachmentListAdapter);
        }
        return view;
    }

    /**
     * pos must be a valid index into clsAttachments. Decrement has no floor here, so a count of 1
     * becomes 0.
     */
    public static void updateAdapter(int pos, int action) {
        if (action == DELETE) {
            AdapterCollections.clsAttachments.remove(pos);
        } else if (action == DECREMENT) {
            AdapterCollections.clsAttachments.get(pos).count = AdapterCollections.clsAttachments.get(pos).count - 1;
        } else if (action == INCEMENT) {
            AdapterCollections.clsAttachments.get(pos).count = AdapterCollections.clsAttachments.get(pos).count + 1;
        }
        // Deleting the only file, for example DELETE at 0 on a one-item list, leaves size 0 and
        // opens this dialog.
        if (AdapterCollections.clsAttachments.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.mcontext);
            builder.setTitle("Print cart");
            builder.setMessage("No file selected.");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            MainActivity.mcontext.backToDashboard();
                        }
                    });
            builder.show();
        } else {
            // Pushes the changed list into the existing adapter rather than creating a new one.
            AttachmentListAdapter.aContext.updateAdapter(AdapterCollections.clsAttachments);
        }
    }


}
