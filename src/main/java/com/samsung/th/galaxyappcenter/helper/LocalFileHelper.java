/*
 * Static helpers for files on external storage, with failures logged or printed rather than
 * thrown. One group deletes files, collects files recursively by name suffix, and writes or reads
 * a PostData with Java serialization. In that stream a BitmapDataObject holding the post's picture
 * as PNG bytes comes first when there is one, then the PostData itself, so serialize and
 * deserialize must keep that order. A second group keeps a text cache in
 * AppSetting.PATH_ROOT_BUZZEBEES + "/Catches", where each key maps to key.txt. Callers see failure
 * only as null, false, an empty string or zero.
 */
package com.samsung.th.galaxyappcenter.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.samsung.th.galaxyappcenter.AppSetting;
import com.samsung.th.galaxyappcenter.PostData;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalFileHelper {

    /**
     * The path and name are joined with no separator, so inputPath must end in one, for example
     * "/sdcard/app/" + "a.txt". The result of delete is discarded, so a missing file is not
     * reported.
     */
    public static void deleteFile(String inputPath, String inputFile) throws FileNotFoundException {
        try {
            File file = new File(inputPath+inputFile);
            file.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            Log.i("", "");
        }
    }

    /**
     * Returns File.delete's result, which is false when the file is absent or could not be
     * removed, and also false when delete throws.
     */
    public static boolean deleteFile(File file) {
        boolean isDelete = false;
        try {
            isDelete = file.delete();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return isDelete;
    }


    /**
     * Walks depth first and appends matches to the caller's list. The match is a case-sensitive
     * endsWith, so ".jpg" misses "A.JPG", and "jpg" without a dot also matches "xjpg".
     */
    public static void findAllFilesWithExtension(File dir, String ext, List<File> list) {
// list is the list in which we will store the paths

        File[] children = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, which also ends
        // recursion into such entries.
        if (children == null) {
            return;
        }
        List<File> listChildren = Arrays.asList(children);

        for (File child : listChildren) {
            if (child.isDirectory()) {
                findAllFilesWithExtension(child, ext, list);
            } else {
                if (child.getName().endsWith(ext)) {
                    list.add(child);
                }
            }
        }
    }

    public static PostData deserialize(File pFile) {
        ObjectInputStream in = null;

        Object streamedObject2 = null;
        try {
            in = new ObjectInputStream(new FileInputStream(pFile.toString())) {
                // Refuses any class outside the four listed; the InvalidClassException lands in
                // the catch below and the method returns null.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only the classes serialize writes: the picture bytes, the PostData and its File.
                    String name = desc.getName();
                    if (!name.equals(BitmapDataObject.class.getName()) && !name.equals(PostData.class.getName())
                            && !name.equals(File.class.getName()) && !name.equals(byte[].class.getName())) {
                        throw new InvalidClassException(name, "Unexpected class in a saved post");
                    }
                    return super.resolveClass(desc);
                }
            };
            try {
                Object firstObject = in.readObject();
                // The first object tells which layout was written. A BitmapDataObject means a
                // PostData follows, and the decoded bitmap is attached to that post.
                if (firstObject instanceof BitmapDataObject) {
                    BitmapDataObject bitmapDataObject = (BitmapDataObject) firstObject;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapDataObject.imageByteArray, 0, bitmapDataObject.imageByteArray.length);
                    streamedObject2 = (PostData) in.readObject();
                    ((PostData) streamedObject2).gBitmapImage = bitmap;
                } else {
                    // Without a picture the first object is the post itself. Any other type fails
                    // the cast, is caught, and leaves the result null.
                    streamedObject2 = (PostData) firstObject;
                }
            } catch (Exception e) {
                /* Failed to read object from file */
                System.out.println("Error Reading Object to File :" + e.getMessage());
                e.printStackTrace();
            }
            // The inner catch lets this close still run after a failed read, but it is skipped
            // when opening the stream itself threw.
            in.close();
        } catch (Exception ex) {
            /* Failed to read object from file */
            System.out.println("Error Reading Object to File :" + ex.getMessage());
            ex.printStackTrace();
        }
        // null whenever opening, class checking or reading failed.
        return (PostData) streamedObject2;
    }

    public static void serialize(PostData objToSerialize, String fileName) {
        try {
            // The child name is empty, so this is the external storage directory itself, created
            // if it is missing.
            File root = new File(Environment.getExternalStorageDirectory(), "");
            if (!root.exists()) {
                root.mkdirs();
            }
            // fileName is resolved against the external storage root, not against the Catches or
            // PostAsync folders.
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            try {
                if (file != null) {
                    // Failure here is ignored, because the FileOutputStream below creates or
                    // truncates the file anyway.
                    file.createNewFile();
                }
            } catch (IOException e) {
            }
            if (!file.exists()) {
            }
            if (!file.canWrite()) {
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file.toString());
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                // The picture is written before the post so deserialize can detect it from the
                // first object. PNG is lossless, so the quality argument of 100 has no effect.
                if (objToSerialize.gBitmapImage != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    objToSerialize.gBitmapImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    BitmapDataObject bitmapDataObject = new BitmapDataObject();
                    bitmapDataObject.imageByteArray = stream.toByteArray();
                    objectOutputStream.writeObject(bitmapDataObject);
                }
                objectOutputStream.writeObject(objToSerialize);
            } finally {
                // Closing the object stream also closes the file stream, so the second close is a
                // no-op when both were opened.
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds only the PNG bytes. The fixed serialVersionUID keeps saved files readable while the
     * fields stay the same, and the class name must stay in deserialize's allow-list.
     */
    protected static class BitmapDataObject implements Serializable {
        private static final long serialVersionUID = 111696345129311948L;
        public byte[] imageByteArray;
    }

    /**
     * Deletes key.txt, then key-1.txt, key-2.txt and so on until the first missing index, up to
     * 100 files. Example: with key-1 and key-2 present and key-3 absent, it deletes 1 and 2 and
     * stops, so a key-4.txt would remain.
     */
    public static void clearCatchInSD(String key) {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/Catches");
            if (!root.exists()) {
                root.mkdirs();
            }
            //clear single file {id}.txt
            File fileOld = new File(root, key + ".txt");
            if (fileOld.exists()) {
                fileOld.delete();
            }
            //clear multiple as {id}-1.txt, {id}-2.txt, ...
            int count = 0;
            do {
                count++;
                File catchFile = new File(root, key + "-" + count + ".txt");
                if (catchFile.exists()) {
                    catchFile.delete();
                } else {
                    break;
                }
            } while (count < 100);
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchInSD):" + e.getMessage());
        }
    }

    /**
     * Overwrites key.txt with value (append is false), creating the Catches folder first when
     * needed. FileWriter uses the platform default charset.
     */
    public static void saveCatchToSD(String key, String value) {
        try {

            File root = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/Catches");
            if (!root.exists()) {
                root.mkdirs();
            }
            File catchFile = new File(root, key + ".txt");
            FileWriter writer = new FileWriter(catchFile, false);
            try {
                writer.append(value);
                writer.flush();
            } finally {
                writer.close();
            }

        } catch (IOException e) {
            Log.i("buzzebees.LocalFileHelper", "(IOException|saveCatchToSD):" + e.getMessage());
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|saveCatchToSD):" + e.getMessage());
        }
    }

    /**
     * Returns "" when the file is missing, since that FileNotFoundException is swallowed. Every
     * line gets a trailing '\n', so a saved "a\nb" reads back as "a\nb\n".
     */
    public static String readCatchFromSD(String key) {
        String str = "";
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            //Get the text file (key.txt)
            File file = new File(sdcard, AppSetting.PATH_ROOT_BUZZEBEES + "/Catches/" + key + ".txt");

            //Read text from file
            StringBuilder text = new StringBuilder();

            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                try {
                    String line;

                    while ((line = br.readLine()) != null) {
                        text.append(line);
                        text.append('\n');
                    }
                } finally {
                    br.close();
                }
            } catch (IOException e) {
            } catch (Exception e) {
            }
            //Set the text
            str = text.toString();
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|readCatchFromSD):" + e.getMessage());
        }
        return str;
    }

    /**
     * Age in whole seconds since the file was last modified, with the fraction truncated: 90,500
     * ms gives 90. For a missing file lastModified is 0, so the result is the seconds since the
     * epoch, a very large age.
     */
    public static long getCatchFileAge(String key) {
        long age = 0;
        try {
            File sdcard = Environment.getExternalStorageDirectory();
            //Get the text file (key.txt)
            File file = new File(sdcard, AppSetting.PATH_ROOT_BUZZEBEES + "/Catches/" + key + ".txt");

            Date lastModDate = new Date(file.lastModified());
            Date today = new Date();

            long diffInMs = today.getTime() - lastModDate.getTime();
            age = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|readCatchFromSD):" + e.getMessage());
        }
        return age;
    }

    /**
     * Deletes each entry in Catches; a subfolder is removed only if it is empty. When the folder
     * is absent, listFiles returns null and the loop's NullPointerException is caught, so nothing
     * happens.
     */
    public static void clearCatchFile() {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/Catches");
            if (root != null) {
                File[] filenames = root.listFiles();
                for (File tmpf : filenames) {
                    tmpf.delete();
                }
            }
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile):" + e.getMessage());
        }
    }


    /**
     * Empties Queue, Fail and Success, each in its own try so one missing folder does not stop the
     * others. It then deletes the entries of PostAsync, which removes those subfolders only
     * because they were emptied first.
     */
    public static void clearPostAsyncFile() {
        //First delete every file
        try {
            File rootQueue = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync/Queue");
            if (rootQueue != null) {
                File[] filenames = rootQueue.listFiles();
                for (File tmpf : filenames) {
                    try {
                        tmpf.delete();
                    } catch (Exception e) {
                        Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|deleteFile|Queue):" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|Queue):" + e.getMessage());
        }
        //First delete every file
        try {
            File rootFail = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync/Fail");
            if (rootFail != null) {
                File[] filenames = rootFail.listFiles();
                for (File tmpf : filenames) {
                    try {
                        tmpf.delete();
                    } catch (Exception e) {
                        Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|deleteFile|Fail):" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|Fail):" + e.getMessage());
        }
        //First delete every file
        try {
            File rootSuccess = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync/Success");
            if (rootSuccess != null) {
                File[] filenames = rootSuccess.listFiles();
                for (File tmpf : filenames) {
                    try {
                        tmpf.delete();
                    } catch (Exception e) {
                        Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|deleteFile|Success):" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|Success):" + e.getMessage());
        }
        //Then delete the file folder
        try {
            // Must run last: File.delete cannot remove a non-empty directory.
            File root = new File(Environment.getExternalStorageDirectory(), AppSetting.PATH_ROOT_BUZZEBEES + "/PostAsync");
            if (root != null) {
                File[] filenames = root.listFiles();
                for (File tmpf : filenames) {
                    try {
                        tmpf.delete();
                    } catch (Exception e) {
                        Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|deleteFile|root):" + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            Log.i("buzzebees.LocalFileHelper", "(Exception|clearCatchFile|root):" + e.getMessage());
        }
    }
}
