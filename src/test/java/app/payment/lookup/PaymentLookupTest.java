/*
 * Pins the static lookup tables of the payment code and the parameter store PaymentInfo. Each
 * table is checked at a few fixed entries plus its fallback. PaymentInfo keeps named keys such as
 * Amount as they are and folds other keys into a JSON string under Info.
 */
package app.payment.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sportbet.sport.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentLookupTest {

    @Test
    public void codesMapAndFallBackAsDocumented() {
        // CodeMapper has no fallback: an unmapped code such as 1 ends in a NullPointerException.
        assertEquals(537, CodeMapper.map(647));
        assertEquals(535, CodeMapper.map(645));
        assertThrows(NullPointerException.class, () -> CodeMapper.map(1));

        assertTrue(ExcludedCodes.isExcluded(205));
        assertFalse(ExcludedCodes.isExcluded(206));

        // An unmapped payment system such as 445 gives null, while an unknown transaction status
        // such as 99 falls back to the pending text.
        assertEquals("ES", PaymentSystemCodes.getCode(444));
        assertEquals("YP", PaymentSystemCodes.getCode(624));
        assertNull(PaymentSystemCodes.getCode(445));

        assertEquals(R.string.text_confirmed, TransactionStatusText.getStatusText(7));
        assertEquals(R.string.text_canceled, TransactionStatusText.getStatusText(12));
        assertEquals(R.string.text_pending, TransactionStatusText.getStatusText(99));

        assertEquals(R.string.text_gender_validation, VerificationStatusText.getMessage(4));
        assertEquals(R.string.text_email_not_verified, VerificationStatusText.getMessage(3));
    }

    @Test
    public void paymentInfoCollectsUnknownKeysInInfo() throws Exception {
        // PaymentInfo is static, so reset comes first to start from an empty store; after a reset,
        // both Amount and Info read as null.
        PaymentInfo.reset();
        PaymentInfo.setParam("Amount", 250.0);
        PaymentInfo.setParam("Card", "4111");
        Map<String, Object> params = PaymentInfo.getParams();
        assertEquals(250.0, params.get("Amount"));
        assertFalse(params.containsKey("Card"));
        assertEquals("4111", new JSONObject((String) params.get("Info")).getString("Card"));

        PaymentInfo.reset();
        assertNull(PaymentInfo.getParams().get("Amount"));
        assertNull(PaymentInfo.getParams().get("Info"));
    }
}
