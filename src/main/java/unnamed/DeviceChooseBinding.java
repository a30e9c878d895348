/*
 * Holds the views of the device_choose layout. inflate builds the root and hands it to bind, which
 * looks up the sheet container, close button and device list by id. A missing view stops the
 * binding at once, so every field is non-null once built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of device_choose: the bottom sheet that picks the recording device.
 */
public final class DeviceChooseBinding implements Binding {

    public final FrameLayout root;

    public final LinearLayout sheetContainer;

    public final ImageView btnClose;

    public final RecyclerView deviceList;

    public DeviceChooseBinding(FrameLayout root, LinearLayout sheetContainer, ImageView btnClose, RecyclerView deviceList) {
        this.root = root;
        this.sheetContainer = sheetContainer;
        this.btnClose = btnClose;
        this.deviceList = deviceList;
    }

    public static DeviceChooseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DeviceChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent without attaching lets the inflater build layout params from it.
        // Attaching is done separately below, so a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.device_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviceChooseBinding bind(View rootView) {
        LinearLayout sheetContainer = rootView.findViewById(R.id.sheet_container);
        if (sheetContainer == null) {
            // The message names the missing id's resource so the broken layout can be found.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sheet_container)));
        }
        ImageView btnClose = rootView.findViewById(R.id.btn_close);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_close)));
        }
        RecyclerView deviceList = rootView.findViewById(R.id.device_list);
        if (deviceList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.device_list)));
        }
        // The root must be a FrameLayout; any other root type makes this cast throw.
        return new DeviceChooseBinding((FrameLayout) rootView, sheetContainer, btnClose, deviceList);
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }
}
