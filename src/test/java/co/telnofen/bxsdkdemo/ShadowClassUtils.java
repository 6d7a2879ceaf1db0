package co.telnofen.bxsdkdemo;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * What a device gives ARouter: on a device ARouter.init finds its route tables by scanning the
 * APK's dex files, which Robolectric doesn't have. This lists the same classes from the class path
 * (the app's and arouter-api's route tables are compiled or unpacked into target/classes).
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws java.io.IOException, URISyntaxException {
        Set<String> names = new HashSet<>();
        Enumeration<URL> dirs = ShadowClassUtils.class.getClassLoader()
                .getResources(packageName.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            File[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).listFiles() : null;
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().endsWith(".class")) {
                    names.add(packageName + "." + file.getName().replace(".class", ""));
                }
            }
        }
        return names;
    }
}
