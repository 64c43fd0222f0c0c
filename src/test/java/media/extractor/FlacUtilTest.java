/*
 * Tests FlacUtil's step-by-step reading of a FLAC header from a stream built in memory. flac()
 * writes the fLaC marker, then STREAMINFO, SEEKTABLE, VORBIS_COMMENT and PICTURE blocks with the
 * last-block flag only on the picture, then a frame sync. The first test reads in the needed
 * order: marker, blocks until one reports the last flag, then the frame sync. After each block it
 * checks what the block added to a MetadataHolder. The second test checks that a wrong marker, a
 * wrong sync and a block before STREAMINFO are rejected.
 */
package media.extractor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FlacUtilTest {

    /**
     * The stream's -1 at its end is mapped to C.RESULT_END_OF_INPUT, and the total length is
     * passed so the input knows its size.
     */
    private static ExtractorInput input(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        return new DefaultExtractorInput((buffer, offset, length) -> {
            int read = in.read(buffer, offset, length);
            return read < 0 ? C.RESULT_END_OF_INPUT : read;
        }, 0, bytes.length);
    }

    /**
     * The block header is one byte with the last flag in bit 7 and the type below, then a 24-bit
     * big-endian length. write(int) keeps only the low 8 bits, so a 34-byte body gives 0x80-free
     * type byte 0x00 and length bytes 0x00, 0x00, 0x22.
     */
    private static void block(ByteArrayOutputStream out, boolean last, int type, byte[] body) {
        out.write((last ? 0x80 : 0) | type);
        out.write(body.length >> 16);
        out.write(body.length >> 8);
        out.write(body.length);
        out.write(body, 0, body.length);
    }

    private static byte[] flac() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('f'); out.write('L'); out.write('a'); out.write('C');
        // 44.1 kHz, 2 channels, 16 bits, 441000 samples; block sizes 4096, frame sizes unknown.
        block(out, false, 0, ByteBuffer.allocate(34).putShort((short) 4096).putShort((short) 4096)
                .put(new byte[6]).putLong((44100L << 44) | (1L << 41) | (15L << 36) | 441000L).array());
        // Two 18-byte seek points: one at sample 0 and one with sample number -1, the FLAC
        // placeholder. The expected point list {0} shows placeholders are dropped.
        block(out, false, 3, ByteBuffer.allocate(36).putLong(0).putLong(0).putShort((short) 4096)
                .putLong(-1).putLong(0).putShort((short) 0).array());
        byte[] comment = "ARTIST=Tester".getBytes(StandardCharsets.UTF_8);
        // Vorbis comment fields are little-endian: vendor length 4 and "test", one comment, then
        // its length and "ARTIST=Tester".
        block(out, false, 4, ByteBuffer.allocate(4 + 4 + 4 + 4 + comment.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(4).put("test".getBytes(StandardCharsets.US_ASCII)).putInt(1).putInt(comment.length)
                .put(comment).array());
        byte[] mime = "image/png".getBytes(StandardCharsets.US_ASCII);
        // The picture fields are big-endian: picture type, MIME length and text, empty
        // description, width 1, height 1, depth 24, zero colours, then 3 data bytes.
        block(out, true, 6, ByteBuffer.allocate(4 + 4 + mime.length + 4 + 16 + 4 + 3).putInt(3)
                .putInt(mime.length).put(mime).putInt(0).putInt(1).putInt(1).putInt(24).putInt(0)
                .putInt(3).put(new byte[] {1, 2, 3}).array());
        // The first frame's sync bytes, read only after the last metadata block.
        out.write(0xFF);
        out.write(0xF8);
        return out.toByteArray();
    }

    @Test
    public void readsMarkerMetadataBlocksAndFirstFrameSync() throws Exception {
        ExtractorInput input = input(flac());
        // The test expects null here, and the following reads still begin at the marker.
        assertNull(FlacUtil.peekMetadata(input, false));
        assertTrue(FlacUtil.isFlacStream(input));
        FlacUtil.readStreamMarker(input);

        // The holder starts with no metadata; STREAMINFO must come first to create it, as the
        // IllegalArgumentException case in the other test shows.
        FlacUtil.MetadataHolder holder = new FlacUtil.MetadataHolder(null);
        // readMetadataBlock returns the block's last flag: false for the first three blocks, true
        // for the picture.
        assertFalse(FlacUtil.readMetadataBlock(input, holder));
        // The packed long holds the rate in its top 20 bits, channels minus one (1 → 2) from bit
        // 41, bits minus one (15 → 16) from bit 36, and the total samples in the low 36 bits.
        assertEquals(44100, holder.metadata.sampleRate);
        assertEquals(2, holder.metadata.channels);
        assertEquals(16, holder.metadata.bitsPerSample);
        assertEquals(441000, holder.metadata.totalSamples);

        assertFalse(FlacUtil.readMetadataBlock(input, holder));
        assertArrayEquals(new long[] {0}, holder.metadata.seekTable.pointSampleNumbers);
        assertFalse(FlacUtil.readMetadataBlock(input, holder));
        assertTrue(FlacUtil.readMetadataBlock(input, holder));

        // Entries are expected with the Vorbis comment first and the picture second.
        VorbisComment comment = (VorbisComment) holder.metadata.getMetadataCopyWithAppendedEntriesFrom(null).get(0);
        assertEquals("ARTIST", comment.key);
        assertEquals("Tester", comment.value);
        PictureFrame picture = (PictureFrame) holder.metadata.getMetadataCopyWithAppendedEntriesFrom(null).get(1);
        assertEquals("image/png", picture.mimeType);
        assertArrayEquals(new byte[] {1, 2, 3}, picture.pictureData);

        // After the last block, the next two bytes are read as the 16-bit sync 0xFFF8.
        assertEquals(0xFFF8, FlacUtil.readFirstFrameSync(input));
    }

    @Test
    public void refusesBadMarkerSyncAndBlocksBeforeStreamInfo() {
        ExtractorInput notFlac = input("OggS".getBytes(StandardCharsets.US_ASCII));
        // "OggS" fails the marker check, and two zero bytes fail the sync check.
        assertThrows(ParserException.class, () -> FlacUtil.readStreamMarker(notFlac));
        assertThrows(ParserException.class, () -> FlacUtil.readFirstFrameSync(input(new byte[] {0, 0})));
        // These bytes are a zero-length SEEKTABLE header without the last flag, read before any
        // STREAMINFO.
        assertThrows(IllegalArgumentException.class,
                () -> FlacUtil.readMetadataBlock(input(new byte[] {3, 0, 0, 0}), new FlacUtil.MetadataHolder(null)));
        // ExtractorOutput is not imported, so it is this package's class; its NO_OP is expected to
        // throw on endTracks.
        assertThrows(UnsupportedOperationException.class, () -> ExtractorOutput.NO_OP.endTracks());
    }
}
