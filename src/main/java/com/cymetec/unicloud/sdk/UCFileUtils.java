package com.cymetec.unicloud.sdk;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.List;

/**
 * UCFileUtils
 *
 */
public class UCFileUtils {

    /**
     * <b>loadUCStateInternalT(Context context, String filename)</b><br>
     * <b>Generics Method</b><br>
     * @param  filename Object to the file {@link String}
     * @return null > filename is not exist or Class casting error
     */
    @SuppressWarnings("unchecked")
	static <T> T loadUCStateInternalT(Context context, String filename) {
        // Stays null whenever any read step fails.
        T object = null;

        // Absent files return null without logging.
        if (!UCUtils.checkFileExists(context, filename))
            return null;

        try {
            FileInputStream inputStream = context.openFileInput(filename);
            ObjectInputStream objectStream = openObjectStream(inputStream);

            try {
                // The cast is unchecked because of erasure, so a wrong type surfaces at the
                // caller's cast, not in the ClassCastException branch here.
                object = (T) objectStream.readObject();
            } catch (ClassNotFoundException e) {
                UCFactory.GetLogger().Error("Missing class: '%s' State", filename);
            } catch (OptionalDataException e) {
                // data primitive
            } catch (IOException e) {
                UCFactory.GetLogger().Error("Unable to read '%s' state", filename);
            } catch (ClassCastException e) {
                UCFactory.GetLogger().Error("Casting '%s' state error", filename);
            } finally {
                // Closing the object stream also closes the buffered and file streams beneath it.
                objectStream.close();
            }
        } catch (FileNotFoundException e) {
            UCFactory.GetLogger().Verbose("'%s' state file not found", filename);
        } catch (Exception e) {
            // Any other failure, including a corrupt stream header, is logged and yields null.
            UCFactory.GetLogger().Error("Failed to load '%s' state: %s", filename, e);
        }

        return object;
    }

    /**
     * <b>readPQInternalT</b><br>
     * <b>Generics Method</b><br>
     * read Package Queue from internal storage<br>
     * @param  filename Object to the file {@link String}
     * @return List<T> null > filename is not exist or Class casting error
     */
    @SuppressWarnings("unchecked")
    static <T> List<T> readPQInternalT(Context context, String filename) {

        // Absent files return null, which callers treat as an empty queue.
        if (!UCUtils.checkFileExists(context, filename))
            return null;

        List<T> packageQueue;
        try {
            UCFactory.GetLogger().Debug("reading pq '%s'", filename);

            FileInputStream inputStream = context.openFileInput(filename);
            ObjectInputStream objectStream = openObjectStream(inputStream);

            try {
                Object object = objectStream.readObject();

                // Unchecked cast; only the outer List type is checked, element types are not.
                packageQueue = (List<T>) object;
                UCFactory.GetLogger().Debug("Package handler read %d packages",
                        packageQueue.size());
                
                // The finally block still closes the stream after this return.
                return packageQueue;
            } catch (ClassNotFoundException e) {
                UCFactory.GetLogger().Error("Failed to find package queue class");
            } catch (OptionalDataException e) {
                // data primitive
            } catch (IOException e) {
                UCFactory.GetLogger().Error("Failed to read package queue object");
            } catch (ClassCastException e) {
                UCFactory.GetLogger().Error("Failed to cast package queue object");
            } finally {
                objectStream.close();
            }

        } catch (FileNotFoundException e) {
            UCFactory.GetLogger().Verbose("Package queue file not found");
        } catch (Exception e) {
            UCFactory.GetLogger().Error("Failed to read package queue file");
        }

        // Reached on every failure path, so null means the queue could not be read.
        return null;
    }

    /**
     * removeUniCloudState<br>
     * delete state file from internal storage<br>
     * @param  context apply context
     * @param  filename state file name
     * @return true if deleted, false if context is null or not deleted
     */
    static Boolean removeUniCloudState(Context context, String filename) {
        // A null context reports false instead of throwing.
        if (context == null) return false;
        return context.deleteFile(filename);
    }
    
    /**
     * removePackageQueue<br>
     * delete file package queue from internal storage<br>
     * @param  context apply context
     * @param  filename package queue file name
     * @return true if deleted, false if context is null or not deleted
     */
    static Boolean removePackageQueue(Context context, String filename) {
        if (context == null)
            return false;
        return context.deleteFile(filename);
    }


    /**
     * saveFile<br>
     * Store serializable data into internal storage
     * @param <T> data object
     * @param filename
     * @param data
     */
    public static <T> void saveFile(String filename, T data) {
        // Uses the application context, so nothing is saved before it is available.
        Context context = UCAPI.getAppContext();
        if (context == null) return;
        try {
            // MODE_PRIVATE replaces any existing file of the same name entirely.
            FileOutputStream os = context.openFileOutput(filename, Context.MODE_PRIVATE);
            BufferedOutputStream bf = new BufferedOutputStream(os);
            ObjectOutputStream objectOS = new ObjectOutputStream(bf);
            try {
                // Data must be Serializable throughout its object graph or nothing useful is
                // written.
                objectOS.writeObject(data);
            } catch (NotSerializableException e) {
                UCFactory.GetLogger().Error("Failed to serialize data: '%s'", filename);
            } finally {
                // Closing flushes the buffered stream; without it the file may be left incomplete.
                objectOS.close();
            }
        } catch (Exception e) {
            UCFactory.GetLogger().Error("Failed to save data (%s)", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }    
    /**
     * loadFile<br>
     * loading serializable data from internal storage
     * @param filename
     * @return {@link Object} or null
     */
    public static Object loadFile (String filename) {
        Context context = UCAPI.getAppContext();
        // Without an application context nothing can be read, so null is returned.
        if (context == null) return null;

        if (!UCUtils.checkFileExists(context, filename))
            return null;

        try {
            FileInputStream inputStream = context.openFileInput(filename);
            ObjectInputStream objectStream = openObjectStream(inputStream);

            try {
                // The finally block closes the stream before the object is returned.
                return objectStream.readObject();
            } catch (OptionalDataException e) {
                // read primitive data
            } catch (IOException e) {
                UCFactory.GetLogger().Error("Failed to load file '%s'", filename);
            } finally {
                objectStream.close();
            }
        } catch (FileNotFoundException e) {
            UCFactory.GetLogger().Verbose("file not found '%s'", filename);
        } catch (Exception e) {
            UCFactory.GetLogger().Error("Failed to load file '%s':'%s'", filename,
                    e.getLocalizedMessage());
        }

        // Null covers missing files, primitive data, and read or deserialization failures alike.
        return null;
    }
    
    /**
     * An empty or truncated file fails at the stream header; the file is closed before the failure
     * is passed on.
     */
    private static ObjectInputStream openObjectStream(FileInputStream inputStream) throws IOException {
        try {
            return new ObjectInputStream(new BufferedInputStream(inputStream));
        } catch (IOException e) {
            inputStream.close();
            throw e;
        }
    }

    public static void deleteFile(String filename) {
        Context context = UCAPI.getAppContext();
        if(context ==null) return;
        
        // Deletes only when the file exists; a missing file is not an error.
        if(UCUtils.checkFileExists(context, filename))
            context.deleteFile(filename);
    }
}
