/*
 * Single-method callback that receives a StreamingAvatarException.
 */
package unnamed;

@Stable
public interface ResultCallback4 {

    void onResult(StreamingAvatarException streamingAvatarException);

}
