package listener;

import com.selvetia.totogaming.model.rest.data.response.account.registration.DocumentTypes;

/**
 * Told which document type the user picked to upload.
 */
public interface DocumentListener {
    void onDocumentTypeSelected(DocumentTypes documentType);
}
