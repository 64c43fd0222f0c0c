package media.extractor;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Output for extracted tracks and seek maps.
 */
public interface ExtractorOutput {

  // Instance whose methods all throw UnsupportedOperationException.
  ExtractorOutput NO_OP =
      new ExtractorOutput() {
        @Override
        public TrackOutput track(int id, int type) {
          throw new UnsupportedOperationException();
        }

        @Override
        public void endTracks() {
          throw new UnsupportedOperationException();
        }

        @Override
        public void setSeekMap(SeekMap seekMap) {
          throw new UnsupportedOperationException();
        }
      };

  /**
   * Returns the {@link TrackOutput} for a track.
   *
   * @param id             A track identifier.
   * @param type           The type of the track.
   * @return The {@link TrackOutput} for the given track identifier.
   */
  TrackOutput track(int id, int type);

  /**
   * Called when all tracks have been identified.
   */
  void endTracks();

  /**
   * Called with the extracted {@link SeekMap}.
   *
   * @param seekMap The extracted {@link SeekMap}.
   */
  void setSeekMap(SeekMap seekMap);

}
