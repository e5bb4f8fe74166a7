/*
 * Keeps stats log files under rootDir and moves one named file through its upload states by
 * renaming it. markUploading renames "<name>" to "<name>.tmp"; readContent and deleteFile then
 * work only on that .tmp file; canResume renames it back. If renaming back fails, canResume moves
 * the .tmp file into a rotating upload_N.txt slot instead. nextUploadFile picks that slot, and
 * recoverStoreFiles also uses it for every file ending in "store.txt". Each method returns false,
 * null or nothing when rootDir is null.
 */
package com.fenreria.sdk;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

class DiskStore implements StatsManager.StatsLogStore {
    public final String rootDir;
    public final String storePath;

    /**
     * The root store is named "store.txt" and a category store is "<category>_store.txt", for
     * example "crash_store.txt". Both end in "store.txt", which is what listStoreFiles matches.
     */
    public DiskStore(boolean isRoot, String category, String rootDir) {
        this.rootDir = rootDir;
        if (isRoot) {
            this.storePath = rootDir + File.separator + "store.txt";
        } else {
            this.storePath = rootDir + File.separator + category + "_store.txt";
        }
    }

    /**
     * Returns the first of the twenty names upload_0.txt to upload_19.txt that does not exist,
     * without creating it. For example, if upload_0 and upload_1 exist, upload_2.txt is returned.
     */
    public static File nextUploadFile(String rootDir) {
        File nextFile = null;
        for (int i = 0; i < 20; i++) {
            String filename = String.format("%s_%d.txt", "upload", i);
            File candidate = new File(rootDir + File.separator + filename);
            if (!candidate.exists()) {
                nextFile = candidate;
                break;
            }
        }

        if (nextFile == null) {
            // All slots are taken: drop the oldest file, shift the others down and reuse the last slot
            String oldestName = String.format("%s_%d.txt", "upload", 0);
            new File(rootDir + File.separator + oldestName).delete();
            // Renames upload_i to upload_(i-1) for i from 1 to 19, which frees slot 19 for the
            // caller. A failed rename is only logged, so slot 19 may still be occupied.
            for (int i = 1; i < 20; i++) {
                String filename = String.format("%s_%d.txt", "upload", i);
                File readyToUpload = new File(rootDir + File.separator + filename);
                File oldFile = new File(rootDir + File.separator + String.format("%s_%d.txt", "upload", i - 1));
                if (readyToUpload.exists() && !readyToUpload.renameTo(oldFile)) {
                    Log.e("Stats DiskLog", "rename: " + filename + " failed.");
                }
            }
            String lastName = String.format("%s_%d.txt", "upload", 19);
            nextFile = new File(rootDir + File.separator + lastName);
        }
        return nextFile;
    }

    @Override
    public boolean canResume(String contents) {
        if (rootDir == null) {
            return false;
        }
        // contents is a file name relative to rootDir, not file text.
        String fullPath = rootDir + File.separator + contents;
        File storeFile = new File(fullPath);
        File uploadingFile = new File(fullPath + ".tmp");
        // Needs a prior markUploading, because only the .tmp file is renamed here.
        boolean success = uploadingFile.renameTo(storeFile);
        if (!success) {
            // When the rename back fails, the .tmp data is kept under the next upload slot, and
            // success reports that second rename.
            File uploadFile = nextUploadFile(rootDir);
            success = uploadingFile.renameTo(uploadFile);
            uploadFile.getName();
        }
        return success;
    }

    @Override
    public boolean markUploading(String contents) {
        if (rootDir == null) {
            return false;
        }
        String fullPath = rootDir + File.separator + contents;
        File storeFile = new File(fullPath);
        File uploadingFile = new File(fullPath + ".tmp");
        boolean success = storeFile.renameTo(uploadingFile);
        return success;
    }

    @Override
    public String readContent(String contents) {
        if (rootDir == null) {
            return null;
        }
        String fullPath = rootDir + File.separator + contents;
        File uploadingFile = new File(fullPath + ".tmp");
        String ret;
        try {
            // An IOException is reported as null, the same result as a null rootDir.
            ret = FileUtils.readFileToString(uploadingFile, Charset.defaultCharset());
        } catch (IOException e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    public void recoverStoreFiles() {
        if (rootDir == null) {
            return;
        }

        try {
            // Renames each existing store file into a fresh upload slot and ignores the rename
            // result. Any exception stops the loop and is only printed.
            List<File> fileList = listStoreFiles();
            for (File file : fileList) {
                if (!file.exists()) {
                    continue;
                }
                File uploadedFile = nextUploadFile(rootDir);
                file.getName();
                uploadedFile.getName();
                file.renameTo(uploadedFile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean deleteFile(String contents) {
        if (rootDir == null) {
            return false;
        }
        String fullPath = rootDir + File.separator + contents;
        File uploadingFile = new File(fullPath + ".tmp");
        boolean success = uploadingFile.delete();
        return success;
    }

    public List<File> listStoreFiles() {
        if (rootDir == null) {
            return new ArrayList<File>();
        }
        File dir = new File(rootDir);
        List<File> result = new ArrayList<>();
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                // This is a suffix match, so files of every category end up in the list.
                if (file.getName().endsWith("store.txt")) {
                    result.add(file);
                }
            }
        }

        return result;
    }
}
