package animation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Animation settings of the hidden features screen.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnimationConfig {
}
