/*
 * Binds one upload-status row. The constructor finds the document name and wraps the included
 * status badge in StatusLayout, which finds its text view within the badge. setItem fills both
 * from one UploadStatusResponse and turns the status into text through TransactionStatusText.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selvetia.totogaming.model.rest.data.response.account.profile.UploadStatusResponse;
import com.sportbet.sport.R;

import app.payment.lookup.TransactionStatusText;

/**
 * Binding of an upload status row: the document and its status.
 */
public class ItemUploadStatusBinding extends ViewDataBinding {

    /** The included status badge. */
    public static final class StatusLayout {
        public final TextView statusText;

        /**
         * Looks up status_text only under the badge's root view, so that id is searched within the
         * badge alone.
         */
        StatusLayout(View root) {
            statusText = root.findViewById(R.id.status_text);
        }
    }

    public final StatusLayout statusLayout;
    private final TextView documentName;

    private ItemUploadStatusBinding(View root) {
        super(root);
        documentName = root.findViewById(R.id.document_name);
        statusLayout = new StatusLayout(root.findViewById(R.id.status_layout));
    }

    public static ItemUploadStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemUploadStatusBinding(inflater.inflate(R.layout.item_upload_status, parent, attachToParent));
    }

    /**
     * item must not be null, because both of its getters are called directly.
     */
    public void setItem(UploadStatusResponse item) {
        documentName.setText(item.getDocumentName());
        statusLayout.statusText.setText(TransactionStatusText.getStatusText(item.getStatus()));
    }
}
