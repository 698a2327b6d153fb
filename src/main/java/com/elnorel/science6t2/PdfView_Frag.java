/*
 * Renders a PDF from the app's assets as a vertical run of page images. The asset name comes from
 * the "keyName" argument, PdfBox loads the file, and each page becomes one bitmap in its own
 * ImageView under pdfPages. All rendering happens in onCreateView on the calling thread.
 */
package com.elnorel.science6t2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows every page of the PDF asset named by the "keyName" argument, one image a page, in a
 * scrolling list.
 */
public class PdfView_Frag extends Fragment {
    View v;
    LinearLayout pdfPages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_pdf_view_, container, false);
        pdfPages = v.findViewById(R.id.pdfPages);
        // PdfBox-Android must be initialised with a context before a document is loaded.
        PDFBoxResourceLoader.init(getActivity().getApplicationContext());
        try (InputStream in = getActivity().getAssets().open(getArguments().getString("keyName"));
             PDDocument document = PDDocument.load(in)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(getActivity());
                page.setAdjustViewBounds(true);
                // Scale 2 gives two pixels per PDF point, so an A4 page of 595 by 842 points
                // becomes a 1190 by 1684 bitmap.
                page.setImageBitmap(renderer.renderImage(i, 2));
                pdfPages.addView(page);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return v;
    }
}
