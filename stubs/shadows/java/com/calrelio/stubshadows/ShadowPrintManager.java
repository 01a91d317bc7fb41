/*
 * Stand-in, under Robolectric, for Android's print spooler and its dialog: Robolectric has none,
 * so PrintManager.print only logs "Feature android.software.print not available" and returns
 * null. Here the job runs at once as the spooler runs it, layout then write of all pages, into
 * print/<job name>.pdf in the cache folder; the last job's name, attributes and file are kept.
 */
package com.calrelio.stubshadows;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {
    public static String lastJobName;
    public static PrintAttributes lastAttributes;
    public static File lastFile;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "print/" + printJobName + ".pdf");
        file.getParentFile().mkdirs();
        file.delete();
        lastJobName = printJobName;
        lastAttributes = attributes;
        lastFile = file;
        documentAdapter.onStart();
        documentAdapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
                    // The descriptor closes as soon as onWrite returns, whereas the real spooler
                    // waits for the write callback, so an adapter that writes later on another
                    // thread finds it closed.
                    documentAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                            });
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }, null);
        documentAdapter.onFinish();
        // Android returns a PrintJob for a started job, but this always gives null.
        return null;
    }
}
