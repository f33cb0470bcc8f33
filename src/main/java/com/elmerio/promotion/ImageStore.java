/*
 * Keeps images and strings in MIDP record stores. saveRMSImage copies an image's ARGB pixels into
 * a byte record: the image name in writeUTF form, then one 4-byte int per pixel. loadRMSImage
 * reverses that layout, rebuilding the pixel array and creating an alpha-aware image at a size the
 * caller supplies, since width and height are not stored. stringStore and getRecord treat a named
 * store as a list of text entries, where a zero-based slot maps to record ID slot+1. A private
 * nearest-neighbour scaler draws one clipped pixel at a time.
 */
package com.elmerio.promotion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class ImageStore {

    Image image = null;
    public RecordStore rs = null;
    public RecordStore rs1 = null;
    static final String REC_STORE = "ReadWriteImage";
    static final String REC_STORE_RS1 = "ReadWriteData";
    InputStream is = null;
    Image defaultImg;

    /**
     * Opens without creating, so if "ReadWriteImage" does not exist the exception is swallowed and
     * rs keeps its previous value, null at first.
     */
    public void openRecStore() {

        try {
            rs = RecordStore.openRecordStore(REC_STORE, false);
        } catch (Exception e) {
        }

    }
    RecordStore rStore;

    public boolean saveRMSImage(String imagename, Image img) {
        try {
            rStore = RecordStore.openRecordStore(imagename, true);
            int imgWid = img.getWidth();
            int imgHgt = img.getHeight();
            if (img==null || imgWid<0 || imgHgt<0) {
                throw new IllegalArgumentException("Check arguments");
            }
            // One int per pixel in row-major order, with scanlength equal to the width so rows are
            // packed without gaps.
            int[] imgRgbData = new int[imgWid * imgHgt];
            try {
                img.getRGB(imgRgbData, 0, imgWid, 0, 0, imgWid, imgHgt);
            } catch (Exception ex) {
                rStore.closeRecordStore();
                return false;
            }
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                // The serialized record size is 2 + name bytes + 4 × pixels; a 10×20 image named
                // "logo" gives 2 + 4 + 800 = 806 bytes.
                dos.writeUTF(imagename);
                for (int i = 0; i < imgRgbData.length; i++) {
                    dos.writeInt(imgRgbData[i]);
                }
                // Each image has its own store and only record 1 is written, so saving again under
                // the same name overwrites the old pixels.
                if (rStore.getNumRecords() == 0) {
                    rStore.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
                } else {
                    rStore.setRecord(1, baos.toByteArray(), 0, baos.toByteArray().length);
                }
            } catch (RecordStoreNotFoundException rsnfe) {
                rStore.closeRecordStore();
                return false;
            } catch (RecordStoreException rse) {
                rStore.closeRecordStore();
                return false;
            } catch (IOException ioe) {
                rStore.closeRecordStore();
                return false;
            }
            rStore.closeRecordStore();
            return true;
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public Image loadRMSImage(String imagename, int imgWid, int imgHgt) {
        try {
            RecordStore rStore = RecordStore.openRecordStore(imagename, true);
            byte[] b = null;
            String imagenm = null;
            Image image = null;
            int[] rawdata = null;
            try {
                int j = rStore.getNumRecords();
                // Record IDs start at 1; the first non-null record is decoded and returned, so
                // only one image per store is ever read.
                for (int i = 1; i < j + 1; i++) {
                    if (rStore.getRecord(i) != null) {
                        b = rStore.getRecord(i);
                        ByteArrayInputStream bais = new ByteArrayInputStream(b);
                        DataInputStream dis = new DataInputStream(bais);
                        imagenm = dis.readUTF();
                        // Subtracting the name's bytes and the 2-byte writeUTF length prefix
                        // leaves the pixel bytes; for the 806-byte "logo" record this gives (806 -
                        // 4 - 2) / 4 = 200 ints.
                        rawdata = new int[(b.length - imagenm.getBytes().length - 2) / 4];
                        for (int k = 0; k < rawdata.length; k++) {
                            rawdata[k] = dis.readInt();
                        }
                        // The caller's width and height must match what was saved, because the
                        // buffer holds no dimensions; processAlpha true keeps the stored alpha
                        // channel.
                        image = Image.createRGBImage(rawdata, imgWid, imgHgt, true);
                        bais.reset();
                        dis.close();
                        dis = null;
                        return image;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                return defaultImg;
            } catch (RecordStoreException ex) {
                ex.printStackTrace();
                return defaultImg;
            } finally {
                // Runs on the successful return as well, so the store is closed once the image has
                // been built.
                rStore.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        // defaultImg is the field's current value, returned when the store has no records or
        // reading fails.
        return defaultImg;
    }

    private Image rescaleImage(Image sourceImage, int dWidth, int dHeight) {
        int sWidth = sourceImage.getWidth();
        int sHeight = sourceImage.getHeight();
        // create a new blank image object with desired width and height
        Image dImage = Image.createImage(dWidth, dHeight);
        // obtain the Graphics context of the image
        Graphics g = dImage.getGraphics();
        // for all the pixels in the new image width and height
        // this is how we rescale the image referring to the original image
        for (int y = 0; y < dHeight; y++) {
            for (int x = 0; x < dWidth; x++) {
                // clip the image for one pixel at a time
                g.setClip(x, y, 1, 1);
                // Nearest-neighbour mapping: shrinking a 100-pixel-wide source to 50, x = 10 gives
                // dx = 20, and drawing the source at x - dx = -10 puts source pixel 20 under the
                // one-pixel clip at 10.
                int dx = x * sWidth / dWidth;
                int dy = y * sHeight / dHeight;
                // draw the original image in clipped position
                // such that only a single point is drawn on the new image
                // refers from the original image
                g.drawImage(sourceImage, x - dx, y - dy, Graphics.LEFT | Graphics.TOP);
            }
        }
        // return an immutable copy of the rescaled image
        return Image.createImage(dImage);
    }

    public void stringStore(String data, String recordname, int value) {
        try {
            // This local shadows the rs1 field, which stays unchanged.
            RecordStore rs1 = RecordStore.openRecordStore(recordname, true);
            byte[] bytes = data.getBytes();
            // Slot value overwrites record value+1 only when that many records already exist;
            // otherwise the data is appended with the next ID, so with 2 records value 1 replaces
            // record 2 while value 5 becomes record 3, not record 6.
            if (value < rs1.getNumRecords()) {
                rs1.setRecord(value + 1, bytes, 0, bytes.length);
            } else {
                rs1.addRecord(bytes, 0, bytes.length);
            }
            rs1.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public String getRecord(String recordname, int value) {
        String val = "";
        try {
            RecordStore rs1 = RecordStore.openRecordStore(recordname, true);
            // An empty store yields null, whereas a failure such as an out-of-range slot (a
            // RecordStoreException) falls through and yields the empty string.
            if (rs1.getNumRecords() == 0) {
                rs1.closeRecordStore();
                return null;
            } else {
                byte[] b = rs1.getRecord(value + 1);
                rs1.closeRecordStore();
                String st = new String(b, 0, b.length);
                val = st;

            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
        return val;
    }
}
