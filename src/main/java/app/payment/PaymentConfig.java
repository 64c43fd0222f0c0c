/*
 * Empty payment settings; Jackson ignores unknown properties when reading them.
 */
package app.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentConfig {
}
