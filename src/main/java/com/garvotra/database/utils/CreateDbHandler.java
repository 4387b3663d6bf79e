/*
 * Makes sure a SQLite database file exists in a garvotra folder on external storage by copying the
 * bundled asset fdlm.db there under the name zykd.db. The constructor builds the folder and file
 * paths. CreateDb then checks for the file, creates the folder if needed, and streams the asset
 * across in 1 KB chunks.
 */
package com.garvotra.database.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garvotra.database.bean.CityModel;
import com.garvotra.database.bean.DistrictModel;
import com.garvotra.database.bean.ProvinceModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the bundled asset database once into the garvotra folder on external storage, and only
 * when the target file is not already there.
 */
public class CreateDbHandler {
    /**
     * 所有省
     */
    protected List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ArrayList<DistrictModel> dList = new ArrayList<DistrictModel>();
    private ArrayList<CityModel> cList = new ArrayList<CityModel>();
    private static final String TAG = "createDB";
    private Context context;
    ProvinceModel provinceModel;
    CityModel cityModel;
    DistrictModel districtModel;
    String filePath;
    String pathStr;

    private final String DBNAME = "zykd.db";

    /**
     * Created when the class loads, this Handler casts each message's obj to a list of
     * ProvinceModel and prints it. Its no-argument constructor binds it to the Looper of the
     * thread that loads this class.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<ProvinceModel> result = (List<ProvinceModel>) msg.obj;
            System.out.println(result);
        }
    };

    public CreateDbHandler(Context _context) {
        context = _context;
        // Both paths hang off the external storage root, so the file path is pathStr plus a
        // separator and DBNAME, for example root/garvotra/zykd.db.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "garvotra" + File.separator + DBNAME;
        pathStr = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "garvotra";
        provinceModel = new ProvinceModel();
        cityModel = new CityModel();
        districtModel = new DistrictModel();
    }

    private MySQLiteDatabaseHelper dbHelper;


    /**
     * When the file already exists, this returns without copying. An IOException during the copy
     * is printed, not thrown, and the partial file is deleted so that the next start copies again.
     */
    public void CreateDb() {
        Log.d(TAG, "CreateDb function");
        ifDatabaseNotExist();
    }

    private void ifDatabaseNotExist() {
        boolean fs = isDataBaseExist();
        if (!fs) {
            try {
                copyDataBase();// 建立
            } catch (IOException e) {
                e.printStackTrace();
                new File(filePath).delete();
            }
        }
    }


    /**
     * Returns true only when the file is already present. Otherwise it tries to create the folder,
     * prints a message either way, and checks the file again. That second check still gives false,
     * because creating the folder does not create the file.
     */
    private boolean isDataBaseExist() {
        File jhPath = new File(filePath);
        if (jhPath.exists()) {
            return jhPath.exists();
        } else {
            File path = new File(pathStr);
            if (path.mkdir()) {
                System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\u0279\ufffd");
            } else {
                System.out.println("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
            }
            return jhPath.exists();
        }
    }

    private void copyDataBase() throws IOException {
        Log.e("TAG", "create begun");
        // The asset is opened before the try, so if opening fails no output file is created and
        // the exception goes straight to the caller.
        InputStream myInput = context.getAssets().open("fdlm.db");
        String outFileName = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "garvotra" + File.separator + DBNAME;

        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(outFileName);// 实例OutputStream对象，将myInput写入myOutput
            byte[] buffer = new byte[1024];  // 定义存放输入流的数组
            int length;
            // 每次最多读入 buffer.length 个字节，读完为止
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        } finally {
            if (myOutput != null) {
                myOutput.close();// 关闭I/O流
            }
            myInput.close();
        }
        Log.e("TAG", "create over");

    }


}
