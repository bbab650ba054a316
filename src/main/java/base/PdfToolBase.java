package base;

import androidx.appcompat.app.AppCompatActivity;

/** The screens of the PDF tools: merge, split and its save steps, reorder, rotate, duplicate pages. */
public abstract class PdfToolBase extends AppCompatActivity {
}
