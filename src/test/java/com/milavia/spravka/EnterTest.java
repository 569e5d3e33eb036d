/*
 * Drives the enter activity under Robolectric through its tab flow: the template tab, the
 * certificate and poster forms with their validation toasts, the gallery pick and its result,
 * rendering of the sheet and saving it as a JPEG. Each test builds a fresh activity in start() and
 * then acts only through view clicks, EditText text and shadow calls. It reads back the current
 * tab, the latest toast and public fields such as obraz_id, galleryPic and the d_s pieces. The
 * latest toast persists between clicks, so a check whose expected text equals an earlier toast
 * resets ShadowToast first.
 */
package com.milavia.spravka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes bitmap pixels and JPEG compression come from real drawing, which
 * assertSheet and the saved-file header check rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterTest {

    /**
     * Toast shown whenever the activity asks for a gallery image, both on the first request and
     * after a pick that cannot be read.
     */
    private static final String PICK_AN_IMAGE = "Выберите изображение";
    /**
     * Toast for a form with an empty field or, on the certificate form, no gender chosen.
     */
    private static final String NOT_ALL_FILLED = "Ошибка! Не все поля заполнены";
    /**
     * Any content Uri serves here, because what the activity loads from it is decided by the
     * MediaStore shadow in use.
     */
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/7");

    private enter activity;
    private TabHost tabs;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the views and the tab
        // host exist before each test.
        activity = Robolectric.buildActivity(enter.class).setup().get();
        tabs = activity.findViewById(android.R.id.tabhost);
    }

    @Test
    public void startsOnTemplatesTab() {
        // Tab 0 is the template picker; the other tabs the tests use are 1 certificate form, 4
        // poster form, 2 picked photo and 3 rendered sheet.
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(R.id.tab1, tabs.getCurrentView().getId());
        assertNotNull(shadowOf(tabs).getSpecByTag("tag5")); // Robolectric keeps the tabs in its shadow
    }

    @Test
    public void templateTagsOpenTheirForms() {
        // Each template button sets obraz_id to the drawable later drawn behind the sheet and
        // switches to that template's form tab.
        click(R.id.ImageButtonrub);
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(R.drawable.obraz1, activity.obraz_id);
        click(R.id.ImageButtonrub3);
        assertEquals(4, tabs.getCurrentTab());
        assertEquals(R.drawable.rojisk, activity.obraz_id);
    }

    @Test
    public void certificateFormRejectsIncompleteInput() {
        click(R.id.ImageButtonrub);
        click(R.id.button1);
        assertToast(NOT_ALL_FILLED);

        fillCertificate("12", "Грипп");
        // Cleared because the next expected toast equals the current one, so a stale toast would
        // pass the check.
        ShadowToast.reset();
        click(R.id.button1);
        assertToast(NOT_ALL_FILLED); // no gender yet

        // Checks run in the order empty fields, gender, age length, diagnosis length; "100" has 3
        // characters against a limit of 2.
        click(R.id.radio0);
        type(R.id.editText4, "100");
        click(R.id.button1);
        assertToast("Ошибка! Возраст больше 2 символов");

        type(R.id.editText4, "12");
        // 71 characters, one over the diagnosis limit of 70.
        type(R.id.editText5, "д".repeat(71));
        click(R.id.button1);
        assertToast("Ошибка! Диагноз больше 70 символов");
        // No rejected input may reach the gallery request.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void certificateFormSplitsDiagnosisAndAsksForImage() {
        // ImageButtonrub2 leads to the same certificate form fields and button as ImageButtonrub.
        click(R.id.ImageButtonrub2);
        // A 50-character diagnosis, which the activity cuts into pieces of 9, 16 and 18 characters
        // with the remaining 7 in d_s3: indices 0-8, 9-24, 25-42 and 43-49.
        fillCertificate("12", "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMN");
        click(R.id.radio1);
        click(R.id.button1);

        assertToast(PICK_AN_IMAGE);
        assertImageRequested();
        assertEquals("012345678", activity.d_s);
        assertEquals("9abcdefghijklmno", activity.d_s1);
        assertEquals("pqrstuvwxyzABCDEFG", activity.d_s2);
        assertEquals("HIJKLMN", activity.d_s3);
        assertEquals("Жен", activity.pol_s);
    }

    @Test
    public void posterFormChecksFieldsDateAndLengths() {
        click(R.id.ImageButtonrub3);
        click(R.id.button11);
        assertToast(NOT_ALL_FILLED);

        // Features get 61 and suspected-of 26 characters, both over their limits, showing the
        // checks run in a fixed order: birth date, then features, then suspected-of.
        type(R.id.editText21, "Петров");
        type(R.id.editText22, "Пётр");
        type(R.id.editText23, "Петрович");
        type(R.id.editText24, "д".repeat(61));
        type(R.id.editText25, "к".repeat(26));
        click(R.id.button11);
        assertToast("Ошибка! Дата рождения пуста");

        // The dialog's month is zero-based, so month 4 appears as 5, and the text has no zero
        // padding.
        pickBirthDate(1990, 4, 9);
        assertEquals("9.5.1990", ((TextView) activity.findViewById(R.id.textView_dat)).getText().toString());
        click(R.id.button11);
        assertToast("Ошибка! Приметы более 60 символов");

        type(R.id.editText24, "Высокий, худой");
        click(R.id.button11);
        assertToast("Ошибка! поле 'Подозревается в' содержит более 25 символов");
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(R.id.editText25, "краже");
        click(R.id.button11);
        assertToast(PICK_AN_IMAGE);
        assertImageRequested();
    }

    @Test
    public void pickedPhotoShowsAndCancelChangesNothing() {
        startCertificate();
        // Cancelling the gallery leaves the form tab open, and the same request can still be
        // answered afterwards.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(1, tabs.getCurrentTab());

        answerPick(request);
        assertEquals(2, tabs.getCurrentTab());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
        assertNotNull(shown);
        assertEquals(activity.galleryPic, shown);
    }

    /** The gallery's file can't be read. */
    @Implements(MediaStore.Images.Media.class)
    public static class UnreadableMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws FileNotFoundException {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Test
    @Config(shadows = UnreadableMedia.class)
    public void unreadablePhotoAsksAgainAndStaysOnForm() {
        startCertificate();
        ShadowToast.reset();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The activity catches the failure, asks for an image again, stays on tab 1 and leaves
        // galleryPic null.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(PHOTO));
        assertToast(PICK_AN_IMAGE);
        assertEquals(1, tabs.getCurrentTab());
        assertNull(activity.galleryPic);
    }

    @Test
    public void backButtonsReturnAndBackKeyIsBlocked() {
        click(R.id.ImageButtonrub3);
        // button7 returns to the form of the chosen template: tab 4 after ImageButtonrub3, tab 1
        // after ImageButtonrub1 below.
        click(R.id.button7);
        assertEquals(4, tabs.getCurrentTab());
        click(R.id.button18);
        assertEquals(0, tabs.getCurrentTab());

        click(R.id.ImageButtonrub1);
        // Jumps straight to the sheet tab so button5 can be checked without rendering a sheet.
        tabs.setCurrentTab(3);
        click(R.id.button5);
        assertEquals(2, tabs.getCurrentTab());
        click(R.id.button7);
        assertEquals(1, tabs.getCurrentTab());
        click(R.id.button8);
        assertEquals(0, tabs.getCurrentTab());

        // Both halves of the back press are sent; the activity answers with a toast and does not
        // finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertToast("В данном приложение эта кнопка заблокирована");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rendersCertificateWithTemplateAndPhoto() {
        startCertificate();
        answerPick(shadowOf(activity).getNextStartedActivityForResult().intent);
        click(R.id.button2);

        assertEquals(3, tabs.getCurrentTab());
        // At default density the certificate sheet is 700 by 500, with the photo covering point
        // 550,130.
        assertSheet(700, 500, 0xFFFFF3C4, 550, 130);
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void rendersCertificateAtFractionalDensity() {
        startCertificate();
        answerPick(shadowOf(activity).getNextStartedActivityForResult().intent);
        click(R.id.button2);

        // Every size scales and truncates: 700 to 525, 500 to 375, 550 to 412.5 then 412, 130 to
        // 97.5 then 97.
        assertSheet(525, 375, 0xFFFFF3C4, 412, 97); // density 0.75
    }

    @Test
    public void rendersPosterWithTemplateAndPhoto() {
        click(R.id.ImageButtonrub3);
        type(R.id.editText21, "Петров");
        type(R.id.editText22, "Пётр");
        type(R.id.editText23, "Петрович");
        type(R.id.editText24, "Высокий, худой");
        type(R.id.editText25, "краже");
        pickBirthDate(1990, 4, 9);
        click(R.id.button11);
        answerPick(shadowOf(activity).getNextStartedActivityForResult().intent);
        click(R.id.button2);

        // The poster sheet is taller, 700 by 750, with its own template colour and photo point.
        assertSheet(700, 750, 0xFFE8E0D0, 300, 200);
    }

    @Test
    public void savesSheetUnderCameraFolder() throws Exception {
        File camera = new File("/sdcard/DCIM/Camera");
        // File.delete removes only an empty folder, so the assertion below also fails if files
        // were left there.
        camera.delete();
        assertFalse(camera.exists());
        startCertificate();
        answerPick(shadowOf(activity).getNextStartedActivityForResult().intent);
        click(R.id.button2);
        // Without the folder the save fails with a toast and the sheet tab stays open.
        click(R.id.button4);
        assertToast("Ошибка! Файл не сохранен");
        assertEquals(3, tabs.getCurrentTab());

        camera.mkdirs(); // the folder that a phone has
        click(R.id.button4);

        String toast = ShadowToast.getTextOfLatestToast();
        // The saved name holds three digit groups, the surname typed into the form and three more
        // digit groups, and the toast ends with the full file path.
        assertTrue(toast, toast.matches("Файл сохранен в галлереи под именем \\d+_\\d+_\\d{4} Иванов \\d+_\\d+_\\d+ и в .*"));
        // 5 is the length of the separator " и в ", so the rest of the toast is the path.
        File saved = new File(toast.substring(toast.indexOf(" и в ") + 5));
        try {
            assertEquals("/sdcard/DCIM/Camera", saved.getParent());
            assertTrue(saved.getName().endsWith(".jpg"));
            byte[] head = new byte[3];
            try (FileInputStream in = new FileInputStream(saved)) {
                assertEquals(3, in.read(head));
            }
            // Every JPEG file opens with these three bytes, so the sheet was written as JPEG.
            assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
            // A successful save returns to the template tab.
            assertEquals(0, tabs.getCurrentTab());
        } finally {
            // Deleted even on failure, so the empty-folder check at the start can pass again.
            saved.delete();
        }
    }

    /**
     * Brings a valid certificate form to the point where the gallery request has started, leaving
     * the pick toast as the latest.
     */
    private void startCertificate() {
        click(R.id.ImageButtonrub);
        fillCertificate("12", "Грипп");
        click(R.id.radio0);
        click(R.id.button1);
    }

    private void fillCertificate(String age, String diagnosis) {
        type(R.id.editText1, "Иван");
        type(R.id.editText2, "Иванов");
        type(R.id.editText3, "Иванович");
        type(R.id.editText4, age);
        type(R.id.editText5, diagnosis);
    }

    private void pickBirthDate(int year, int month, int day) {
        click(R.id.button_rojd);
        // The button opens a DatePickerDialog; pressing its positive button delivers the date, and
        // idling the main looper runs posted work before the text is read.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the gallery request with a content Uri, as the gallery app would. Robolectric's
     * MediaStore hands back a blank bitmap whatever the Uri holds, so the test paints it red.
     */
    private void answerPick(Intent request) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(PHOTO));
        // galleryPic is set by the result handler, so it can only be painted after receiveResult;
        // the red then lets assertSheet find the photo in the rendered sheet.
        activity.galleryPic.eraseColor(Color.RED);
    }

    private void assertImageRequested() {
        // Consumes the pending request, so a later getNextStartedActivityForResult sees only newer
        // ones.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    /** The rendered sheet has its size, shows the template's colour in its corner and the red photo in its place. */
    private void assertSheet(int width, int height, int templateColour, int photoX, int photoY) {
        Bitmap sheet = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView2)).getDrawable()).getBitmap();
        assertEquals(width, sheet.getWidth());
        assertEquals(height, sheet.getHeight());
        assertEquals(templateColour, sheet.getPixel(5, 5));
        assertEquals(Color.RED, sheet.getPixel(photoX, photoY));
    }

    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }
}
