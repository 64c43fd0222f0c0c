/*
 * Reads the start of a FLAC stream through an ExtractorInput: leading ID3 data, the stream marker,
 * the metadata blocks and the first frame's sync code. isFlacStream, readMetadata and
 * readFirstFrameSync only peek, and peekMetadata, readStreamMarker and readMetadataBlock consume
 * bytes. readMetadataBlock handles one block per call, folds it into a MetadataHolder, and returns
 * true on the last block, so callers loop on it. The stream-info block must come first, because
 * every other block type needs holder.metadata to be set already. Seek-table, comment and picture
 * blocks produce new FlacStreamMetadata copies that replace the held one.
 */
package media.extractor;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.extractor.Id3Peeker;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.collect.ImmutableList;

/** Utility methods for FLAC frames. */
public final class FlacUtil {

  /**
   * Checks whether there is a FLAC stream marker at the current position of the input.
   */
  public static boolean isFlacStream(ExtractorInput input) throws IOException {
    ParsableByteArray scratch = new ParsableByteArray(4);
    input.peekFully(scratch.getData(), 0, 4);
    // The four peeked bytes are read as a big-endian unsigned int and compared with the stream
    // marker constant. The peek position moves by 4 and the read position does not move.
    return scratch.readUnsignedInt() == 0x664C6143;
  }

  /**
   * Peeks the first two bytes of FLAC frame and returns them as the sync code.
   */
  public static int readFirstFrameSync(ExtractorInput input) throws IOException {
    // The peek position is reset before and after on both paths, so the caller's next peek starts
    // at the read position.
    input.resetPeekPosition();
    ParsableByteArray scratch = new ParsableByteArray(2);
    input.peekFully(scratch.getData(), 0, 2);
    int syncCode = scratch.readUnsignedShort();
    // Shifting right by 2 drops the two low bits and leaves the top 14 for the comparison.
    if ((syncCode >> 2) != 0x3FFE) { // First 14 bits must be 0x3FFE.
      input.resetPeekPosition();
      throw ParserException.createForMalformedContainer("First frame does not start with sync code.", null);
    } else {
      input.resetPeekPosition();
      return syncCode;
    }
  }


  public static Metadata readMetadata(ExtractorInput input, boolean parseMetadata)
      throws IOException {
    Id3Decoder.FramePredicate id3MetadataEnabledFlags =
        parseMetadata ? null : Id3Decoder.NO_FRAMES_PREDICATE;
    Metadata metadata = new Id3Peeker().peekId3Data(input, id3MetadataEnabledFlags);
    // Absent or empty ID3 data both give null.
    return metadata != null && metadata.length() != 0 ? metadata : null;
  }


  public static Metadata peekMetadata(ExtractorInput input, boolean parseMetadata)
      throws IOException {
    input.resetPeekPosition();
    long initialPosition = input.getPeekPosition();
    Metadata lastMetadata = readMetadata(input, parseMetadata);
    // The ID3 data was only peeked, so the distance the peek moved is skipped to consume it, and
    // the next read starts right after it.
    int bytesPeeked = (int) (input.getPeekPosition() - initialPosition);
    input.skipFully(bytesPeeked);
    return lastMetadata;
  }

  /**
   * Reads one metadata block into {@code holder} and returns whether it was the last one.
   */
  public static boolean readMetadataBlock(ExtractorInput input, MetadataHolder holder)
      throws IOException {
    input.resetPeekPosition();
    ParsableBitArray scratch = new ParsableBitArray(new byte[4]);
    input.peekFully(scratch.data, 0, 4);
    // The 4-byte header holds a 1-bit last-block flag, a 7-bit type and a 24-bit body length. The
    // header is only peeked, so length adds those 4 bytes and each branch reads header and body
    // together. Example: a 100-byte body gives length 104.
    boolean isLastMetadataBlock = scratch.readBit();
    int type = scratch.readBits(7);
    int length = 4 + scratch.readBits(24);
    if (type == 0) { // Stream info.
      // readStreamInfo reads a fixed 38 bytes (4 header bytes plus the body) and does not use
      // length.
      holder.metadata = readStreamInfo(input);
    } else {

      if (holder.metadata == null) {
        // Any block that comes before stream info, even one that would only be skipped, stops
        // parsing here.
        throw new IllegalArgumentException();
      }

      if (type == 3) { // Seek table.
        holder.metadata = holder.metadata.copyWithSeekTable(readSeekTable(input, length));
      } else if (type == 4) { // Vorbis comments
        holder.metadata = holder.metadata.copyWithVorbisComments(readVorbisComments(input, length));
      } else if (type == 6) { // Picture metadata.
        ParsableByteArray scratchData = new ParsableByteArray(length);
        input.readFully(scratchData.getData(), 0, length);
        // Byte 4 of the buffer is where the block body starts, because the buffer also holds the
        // header.
        scratchData.skipBytes(4); // Skip picture type.
        holder.metadata =
            holder.metadata.copyWithPictureFrames(ImmutableList.of(PictureFrame.fromPictureBlock(scratchData)));
      } else {
        // Skips header and body together, leaving the input at the next block.
        input.skipFully(length); // Skip any other block type.
      }
    }
    return isLastMetadataBlock;
  }

  private static FlacStreamMetadata.SeekTable readSeekTable(ExtractorInput input, int length)
      throws IOException {
    ParsableByteArray data = new ParsableByteArray(length);
    input.readFully(data.getData(), 0, length);
    return parseSeekTable(data);
  }

  /** Parses seek table according to FLAC format specification. */
  public static FlacStreamMetadata.SeekTable parseSeekTable(ParsableByteArray data) {
    // The buffer starts at the block header: one byte holds the flag and type, then the 24-bit
    // body length. Each seek point takes 18 bytes. Example: a body of 54 bytes gives 3 points.
    data.skipBytes(1);
    int seekTableLength = data.readUnsignedInt24();
    long seekTableEndPosition = (long) data.getPosition() + seekTableLength;
    int seekPointCount = seekTableLength / 18;
    long[] pointSampleNumbers = new long[seekPointCount];
    long[] pointOffsets = new long[seekPointCount];
    for (int i = 0; i < seekPointCount; i++) {
      long sampleNumber = data.readLong();
      // A sample number of -1 marks a placeholder point, and the arrays are cut to the i points
      // read before it.
      if (sampleNumber == -1) {
        pointSampleNumbers = Arrays.copyOf(pointSampleNumbers, i);
        pointOffsets = Arrays.copyOf(pointOffsets, i);
        break;
      }
      pointSampleNumbers[i] = sampleNumber;
      pointOffsets[i] = data.readLong();
      data.skipBytes(2); // Skip number of samples.
    }
    // Moves to the end of the block however many points were read, so trailing placeholders or
    // leftover bytes are skipped.
    data.skipBytes((int) (seekTableEndPosition - data.getPosition()));
    return new FlacStreamMetadata.SeekTable(pointSampleNumbers, pointOffsets);
  }

  private static FlacStreamMetadata readStreamInfo(ExtractorInput input) throws IOException {
    byte[] streamInfoData = new byte[38];
    input.readFully(streamInfoData, 0, 38);
    // Offset 4 makes FlacStreamMetadata skip the block header that was read with the body.
    return new FlacStreamMetadata(streamInfoData, 4);
  }

  public static void readStreamMarker(ExtractorInput input) throws IOException {
    ParsableByteArray scratch = new ParsableByteArray(4);
    input.readFully(scratch.getData(), 0, 4);
    // Unlike isFlacStream, this consumes the four bytes and throws on a mismatch.
    if (scratch.readUnsignedInt() != 0x664C6143) {
      throw ParserException.createForMalformedContainer("Failed to read FLAC stream marker.", null);
    }
  }

  /**
   * Reads a vorbis comment block of the given length.
   *
   * @return decoded vorbis comments as a List of strings.
   */
  private static List<String> readVorbisComments(ExtractorInput input, int length)
      throws IOException {
    ParsableByteArray vorbisData = new ParsableByteArray(length);
    input.readFully(vorbisData.getData(), 0, length);
    vorbisData.skipBytes(4); // Skip metadata block header.
    // The two false arguments tell the Vorbis reader that no packet header comes before the
    // comments and that no framing bit is checked.
    return Arrays.asList(
        VorbisUtil.readVorbisCommentHeader(
                vorbisData,
            false,
            false)
            .comments);
  }

  /**
   * Holds the FLAC metadata read so far.
   */
  public static final class MetadataHolder {


    /**
     * Starts as given, for example null before stream info, and readMetadataBlock replaces it
     * after each handled block.
     */
    public FlacStreamMetadata metadata;

    public MetadataHolder(FlacStreamMetadata metadata) {
      this.metadata = metadata;
    }
  }
}
