/*
 * Maps remote URLs to downloaded local files. Each URL is stored in FilePathDao under its
 * MD5Util.encryption key along with the local path and size. Before a new entry is saved, stored
 * files are deleted in the order getPaths returns them until the media directory has enough usable
 * space. The remaining methods delete single files or whole directory trees.
 */
package com.zaltevel.ybye.utils;

import android.util.Log;

import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.db.FilePathDao;
import com.zaltevel.ybye.db.model.FilePath;

import java.io.File;
import java.util.List;

public class PathManager {

    /**
     * Created eagerly when the class loads, and the constructor reads
     * YBApplication.getApplication(), so the class must first be touched after the application
     * object exists.
     */
    private static final PathManager ourInstance = new PathManager();

    public static PathManager getInstance() {
        return ourInstance;
    }

    private FilePathDao filePathDao;

    private PathManager() {
        filePathDao = new FilePathDao(YBApplication.getApplication());
    }

    /**
     * 获取网络资料
     *
     * @param url
     * @return
     */
    public String getPath(String url) {
        // Looks up by the same hashed key that savePath writes, so the same URL string must be
        // passed to both.
        return filePathDao.getPath(MD5Util.encryption(url));
    }


    public void savePath(String url, String pathLocal, int size) {
        // size is compared against getUsableSpace, which counts bytes, so it must be given in
        // bytes.
        checkOverSize(size); // 检查空间
        filePathDao.insert(new FilePath(System.currentTimeMillis(), MD5Util.encryption(url), pathLocal, size));
    }

    /**
     * 检查空间
     *
     * @param size
     */
    private void checkOverSize(int size) {
        List<FilePath> pathList = filePathDao.getPaths();
        File file = new File(AppUtil.getTargetPath(YBAppConstant.DIR_MEDIA));
        if (!file.exists()) {
            file.mkdirs();
        }
        long usableSpace = file.getUsableSpace();
        // Each pass deletes the first remaining entry and measures again. For example, needing 5
        // MB with 3 MB free, entries are removed until free space reaches 5 MB. If entries run out
        // first, the loop stops and the insert still proceeds.
        while (usableSpace < size && pathList.size() > 0) {
            Log.d("PathManager", "usableSpace:" + usableSpace + ",size:" + size);
            FilePath entity = pathList.get(0);
            deleteFile(entity.getPath());
            filePathDao.delete(entity);
            pathList.remove(entity);
            usableSpace = file.getUsableSpace();
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            return deleteFile(new File(filePath));
        }
        return false;
    }

    /**
     * 删除单个文件
     *
     * @param file 要删除的文件
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(File file) {
        // Only an existing regular file is deleted; directories and missing paths return false.
        if (file != null && file.exists() && !file.isDirectory()) {
            return file.delete();// 如果它存在并且它是一个文件，则删除它
        }
        return false;
    }

    /**
     * 删除目录(文件夹)以及目录下的文件
     *
     * @param dir 要删除的目录的文件路径
     */
    public void deleteDir(File dir) {
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        // Depth-first: subdirectories are emptied recursively before each entry and finally the
        // directory itself are deleted.
        for (File file : dir.listFiles()) {
            // 删除所有文件
            if (file.isDirectory()) {
                deleteDir(file);
            }
            file.delete();
        }
        dir.delete(); //删除目录本身
    }
}
