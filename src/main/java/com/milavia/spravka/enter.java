/*
 * Builds an image from a chosen form template, the user's text fields and a gallery photo, then
 * shows it or saves it as a JPEG. On the first tab the user picks one of four templates, which
 * sets obraz_id and signal. Signal 1 leads to the first form tab and signal 2 to the second; each
 * form checks its fields, splits long text into lines and opens the gallery picker.
 * onActivityResult loads the picked bitmap into galleryPic, and toFile then draws everything onto
 * a new density-scaled canvas and either shows it or hands it to saveBitmapToSdcard. The handlers
 * share state only through the activity's fields, so the template, form and photo steps must
 * happen in that order before drawing.
 */
package com.milavia.spravka;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * One activity holds every step, and each listener reads the fields that earlier listeners filled
 * in.
 */
public class enter extends Activity {

	// Main Tab Hoster
	TabHost tabs;
	TabWidget tab;

	// Tab's obrazec
	ImageButton obrazec;
	ImageButton obrazec2;
	ImageButton obrazec3;
	ImageButton rojisk;

	// Tab's vibor izobr
	ImageView change;
	Button vibor_pic;
	Button vibor_pic2;
	int vibr_obr; // переключальник
	int obraz_id; // ресурс выбранного бланка
	/**
	 * Set by the template handler to 1 for the first three templates and 2 for the fourth, and 0
	 * until then. It picks the form tab that back1 returns to, the layout toFile draws and the
	 * surname used in the saved file name.
	 */
	int signal;

	// Tab's Fragen
	Button accept_pic;
	EditText name;
	EditText surname;
	EditText otch;
	EditText age;
	EditText diagnoz;
	int pol; // пол: 0 - не выбран, 1 - муж, 2 - жен
	// Текст из ЭдижнТеккст
	String name_s;
	String surname_s;
	String otch_s;
	int age_i;
	String rojd_s;
	String diagnoz_s;
	String pol_s;
	/**
	 * d_s to d_s3 hold the diagnosis split into up to four drawn lines: characters 0 to 9, 9 to
	 * 25, 25 to 43 and the rest. Lines that are not needed are set to empty strings.
	 */
	String d_s;
	String d_s1;
	String d_s2;
	String d_s3;
	EditText surname1;
	EditText name1;
	EditText otch1;
	EditText param;
	EditText podozrev;
	String param_s;
	/**
	 * par_s and par_s1 hold the description from the second form, split at character 30 into two
	 * drawn lines.
	 */
	String par_s;
	String par_s1;
	String surname_s1;
	String name_s1;
	String otch_s1;
	String podozrev_s;
	//TAB 5
	Button mPickDate;
	TextView dat;

	// Tab's image2 + save photo
	ImageView img;
	RadioButton men;
	RadioButton women;
	Button save_pic;
	Button back;
	Button back1;
	Button back2;
	Button back21;

	// Камера
	private Camera camera;
	private SurfaceView preview;
	private SurfaceHolder surfaceHolder;

	// Рисование
	float density;
	int canvasWidth, canvasHeight; // canvas-рисовая доска.
	Bitmap bmpBase, bm, bm1, bm2, bm3, bm4, bm4_1;
	Canvas canvas;
	Resources res_obraz;
	Paint paint;
	int photoX, photoY;
	int mday, mmonth, myear, hour, min, sec, mesto;
	/**
	 * Read once when the activity is created, so the stamp date and the date part of the file name
	 * come from that moment. real_time reads a fresh calendar for the clock part.
	 */
	Calendar c = Calendar.getInstance();
	/**
	 * Replaced on each save with the path just written, which the save toast shows.
	 */
	String mont, save = "/sdcard/DCIM/Camera/140.jpg";

	// Текст на рисовании
	Paint textPaint;
	Typeface typeface;

	int surnameX, surnameY;
	int nameX, nameY;
	int ageX, ageY;
	int genderX, genderY;
	int diagnozX, diagnozY;
	int diagnozLineX, diagnozLine1Y;
	int marginX, diagnozLine2Y;
	int marginX2, diagnozLine3Y;
	int dayX, dayY;
	int monthX, monthY;
	int yearX, yearY;
	int stampX, stampY;
	int spareX, spareY;
	int width, height;
	float newWidth, newHeight;
	float scaleWidth, scaleHeight;
	Matrix matrix;
	// --------END--------

	// The request image
	Bitmap galleryPic = null;
    
	// Определяем тип запроса
	static final int GALLERY_REQUEST = 1;
	
	// Определяем id диалога
	static final int DATE_DIALOG_ID = 1;
	
	// Обработчик установки даты при нажатии кнопки ОК
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	    new DatePickerDialog.OnDateSetListener() {
	// DatePicker months count from 0, so one is added to keep mMonth in 1 to 12. After a pick all
	// three values are nonzero, which the second form's date check relies on.
	public void onDateSet(DatePicker view, int year, 
	    int monthOfYear, int dayOfMonth) {
	  mYear = year;
	  mMonth = monthOfYear+1; //+1
	  mDay = dayOfMonth;
	  dat.setText(mDay + "." + mMonth + "." + mYear);
	}
	};
	
	// Переменные для даты
	int mYear = 0;
	int mMonth = 0;
	int mDay = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enter); // Устанавливаем разметку экрана
		// --------СВЯЗЫВАНИЕ--------
		tab = (TabWidget) findViewById(android.R.id.tabs);
		tabs = (TabHost) findViewById(android.R.id.tabhost);
		obrazec = (ImageButton) findViewById(R.id.ImageButtonrub);
		obrazec2 = (ImageButton) findViewById(R.id.ImageButtonrub1);
		obrazec3 = (ImageButton) findViewById(R.id.ImageButtonrub2);
		rojisk = (ImageButton) findViewById(R.id.ImageButtonrub3);

		vibor_pic = (Button) findViewById(R.id.button1);
		vibor_pic2 = (Button) findViewById(R.id.button11);
		change = (ImageView) findViewById(R.id.imageView1);
		accept_pic = (Button) findViewById(R.id.button2);

		name = (EditText) findViewById(R.id.editText1);
		surname = (EditText) findViewById(R.id.editText2);
		otch = (EditText) findViewById(R.id.editText3);
		age = (EditText) findViewById(R.id.editText4);
		diagnoz = (EditText) findViewById(R.id.editText5);

		img = (ImageView) findViewById(R.id.imageView2);
		men = (RadioButton) findViewById(R.id.radio0);
		women = (RadioButton) findViewById(R.id.radio1);
		save_pic = (Button) findViewById(R.id.button4);

		back = (Button) findViewById(R.id.button5);
		back1 = (Button) findViewById(R.id.button7);
		back2 = (Button) findViewById(R.id.button8);
		back21 = (Button) findViewById(R.id.button18);
		
		mPickDate = (Button) findViewById(R.id.button_rojd);
		dat = (TextView) findViewById(R.id.textView_dat);
		
		surname1 = (EditText) findViewById(R.id.editText21);
		name1 = (EditText) findViewById(R.id.editText22);
		otch1 = (EditText) findViewById(R.id.editText23);
		param = (EditText) findViewById(R.id.editText24);
		podozrev = (EditText) findViewById(R.id.editText25);

		// pol stays 0 until a gender radio button is clicked, and the first form rejects 0.
		pol = 0;

		// --------НАСТРОЙКА TABS--------
		// Устанавливаем хостер
		tabs.setup();

		// Tabs are added in the index order the setCurrentTab calls rely on: 0 for templates, 1
		// and 4 for the two forms, 2 after a photo loads and 3 after drawing.
		TabHost.TabSpec spec;
		spec = tabs.newTabSpec("tag1");
		spec.setContent(R.id.tab1);
		spec.setIndicator("цвет");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag2");
		spec.setContent(R.id.tab2);
		spec.setIndicator("игра");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag3");
		spec.setContent(R.id.tab3);
		spec.setIndicator("рубашка");
		tabs.addTab(spec);

		spec = tabs.newTabSpec("tag4");
		spec.setContent(R.id.tab4);
		spec.setIndicator("об игре");
		tabs.addTab(spec);
		
		spec = tabs.newTabSpec("tag5");
		spec.setContent(R.id.tab5);
		spec.setIndicator("об игре");
		tabs.addTab(spec);

		tabs.setCurrentTab(0);// начальная вкладка - стартовая

		// This listener is replaced further down by the shared template handler, so only that one
		// runs for obrazec.
		obrazec.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				tabs.setCurrentTab(1);
			}
		});

		// Обработчик для кнопки Установить дату
		mPickDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
	
		// --------НАЧАЛО ПРОГРАММЫ--------
		OnClickListener imageButton_Click = new OnClickListener() {
			public void onClick(View v) {
				// The button tag must be a numeric string from 1 to 4. A non-numeric tag throws
				// here, and any other number leaves obraz_id and signal unchanged.
				vibr_obr = Integer.valueOf(v.getTag().toString());
				// Cases 1 to 3 share signal 1 and the first form and differ only in background;
				// case 4 selects signal 2 and the second form on tab 4.
				switch (vibr_obr) {
				case 1:
					obraz_id = R.drawable.obraz1;
					signal = 1;
					tabs.setCurrentTab(1);
					break;
				case 2:
					obraz_id = R.drawable.obraz2;
					signal = 1;
					tabs.setCurrentTab(1);
					break;
				case 3:
					obraz_id = R.drawable.obraz3;
					signal = 1;
					tabs.setCurrentTab(1);
					break;
				case 4:
					obraz_id = R.drawable.rojisk;
					signal = 2;
					tabs.setCurrentTab(4);
					break;
				}
			}
		};

		obrazec.setOnClickListener(imageButton_Click);
		obrazec2.setOnClickListener(imageButton_Click);
		obrazec3.setOnClickListener(imageButton_Click);
		rojisk.setOnClickListener(imageButton_Click);
		

		vibor_pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The non-short-circuit & evaluates every length check, and all five fields must
				// be non-empty.
				boolean all2 = name.getText().length() != 0
						& surname.getText().length() != 0
						& otch.getText().length() != 0
						& diagnoz.getText().length() != 0
						& age.getText().length() != 0;
				boolean all = all2 & pol != 0; // зависимость
				if (all == true) {
					// The age may be at most two characters long before it is parsed into age_i.
					if (age.getText().length() <=2){
						// The 70-character limit fits the four diagnosis lines: 9, 16 and 18
						// characters, then at most 27 on the last.
						if (diagnoz.getText().length() <=70) {
							// Текст из ЭдижнТеккст
							name_s = name.getText().toString();
							surname_s = surname.getText().toString();
							otch_s = otch.getText().toString();
							diagnoz_s = diagnoz.getText().toString();
							// Рассчитываем диагноз
							if (diagnoz.getText().length() >= 9) { 
								d_s = diagnoz_s.substring(0, 9);// первая строка
																// диагноза.
								d_s1 = diagnoz_s.substring(9);
								if (diagnoz.getText().length() >= 9) // вторая
																		// строка
																		// диагноза.
								{
									if (diagnoz.getText().length() < 25) {
										d_s1 = diagnoz_s.substring(9, diagnoz.getText().length());
										d_s2 = "";
										d_s3 = "";
									} else {
										d_s1 = diagnoz_s.substring(9, 25);												
										d_s2 = diagnoz_s.substring(25);
										d_s3 = "";
									}
									
								}
								// Runs after the block above and narrows d_s2 to characters 25 to
								// 43, moving anything beyond 43 into d_s3. With 30 characters,
								// d_s2 gets 25 to 30 and d_s3 stays empty.
								if (diagnoz.getText().length() >= 25) // третья строка диагноза
								{
									if(diagnoz.getText().length() <43){
										d_s2 = diagnoz_s.substring(25, diagnoz.getText().length());
										d_s3 = "";
									}
									else{
										d_s2 = diagnoz_s.substring(25, 43);
										d_s3 = diagnoz_s.substring(43);
									}
								}
							} 
							else {
								d_s = diagnoz_s;
								d_s1 = "";
								d_s2 = "";
								d_s3 = "";
							}
							
							
							// Текст из ЭдижнТеккст конвертируем в инт
							age_i = Integer.parseInt(age.getText().toString());

							// The image prompt is shown just before the picker opens.
							err(1);

							// ACTION_PICK with an image MIME type lets the user choose from the
							// gallery. The result arrives in onActivityResult under
							// GALLERY_REQUEST.
							Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
							photoPickerIntent.setType("image/*");
							startActivityForResult(photoPickerIntent,
									GALLERY_REQUEST);
						} else
							err(3);
					}else
						err(4);
				} 
				else
					err(2);

			}
		});
		vibor_pic2.setOnClickListener(new OnClickListener() { // кнопка2
			public void onClick(View arg0) {
				boolean all2 = name1.getText().length() != 0
						& surname1.getText().length() != 0
						& otch1.getText().length() != 0
						& param.getText().length() != 0;
				boolean all = all2 & podozrev.getText().length()!= 0;
				if (all == true){
					// Any of the three date parts still at 0 means no date was picked, which gives
					// error 7.
					boolean all3 = mYear != 0
							& mMonth != 0
							& mDay != 0;
					if (all3 == true){
						// 60 characters fit the two description lines of 30 each.
						if (param.getText().length() <=60) {
							// Текст из ЭдижнТеккст
							name_s1 = name1.getText().toString();
							surname_s1 = surname1.getText().toString();
							otch_s1 = otch1.getText().toString();
							param_s = param.getText().toString();
							// Рассчитываем параметр
							if (param.getText().length() >= 30) { 
								par_s = param_s.substring(0, 30);// первая строка
																// примет.
								par_s1 = param_s.substring(30);
								if (param.getText().length() >= 30) // вторая
																		// строка
																		// примет.
								{
									if (param.getText().length() < 30) {
										par_s1 = param_s.substring(30, param.getText().length());
										
									} else {
										par_s1 = param_s.substring(30);
										
									}
									
								}
								
							} 
							else {
								par_s = param_s;
								par_s1 = "";
								
							}
							if (podozrev.getText().length() <=25){
								podozrev_s = podozrev.getText().toString();
								// The birth date is formatted day.month.year with the month
								// already 1-based.
								rojd_s = mDay + "." + mMonth + "."+mYear;
								
								err(1);

								Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
								photoPickerIntent.setType("image/*");
								startActivityForResult(photoPickerIntent,
										GALLERY_REQUEST);
							}
							else
								err(5);
						}
						else
							err(6);
					}
					else
						err(7);
				} 
				else
					err(2);
			}
		});
		

		accept_pic.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				tabs.setCurrentTab(3);
				// Draws the image for the current signal and shows it in img without saving.
				toFile(1, signal); // 1 -рисуем 2-сохранение
			}
		});

		save_pic.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// toFile rebuilds the whole image before saving, so the file reflects the fields
				// at save time rather than the preview bitmap.
				toFile(2, signal); // 1 -рисуем 2-сохранение
			}
		});
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				tabs.setCurrentTab(2); // назад на вкладку с изображением
			}
		});
		back1.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Returns to the form that matches the chosen template; with signal 0 the tab does
				// not change.
				switch (signal) {
				case 1:
					tabs.setCurrentTab(1); 
					break;
				case 2:
					tabs.setCurrentTab(4); 
					break;
				}
				
			}
		});

		back2.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				tabs.setCurrentTab(0); // назад на вкладку 1 по кнопке назад
			}
		});

		back21.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				tabs.setCurrentTab(0); // назад на вкладку 1 по кнопке назад
			}
		});

		OnClickListener radioButton_Click = new OnClickListener() {
			public void onClick(View v) {
				// Tags 1 and 2 set pol and pol_s; pol_s is drawn in the first layout.
				pol = Integer.valueOf(v.getTag().toString()); // получаем переключальник.
				switch (pol) {
				case 1:
					pol_s = "Муж";
					break;
				case 2:
					pol_s = "Жен";
					break;
				}
			}
		};

		men.setOnClickListener(radioButton_Click);
		women.setOnClickListener(radioButton_Click);
	}

	// Кнопка назад заблокирована
	@Override
	public void onBackPressed() {
		// super is not called, so the back key never leaves this activity and only shows this
		// toast.
		Toast.makeText(this, "В данном приложение эта кнопка заблокирована",
				Toast.LENGTH_SHORT).show();
	}

	// АКТИВНОСТЬ
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode,
				imageReturnedIntent);

		// Only GALLERY_REQUEST is handled. Any result other than RESULT_OK leaves galleryPic and
		// the current tab unchanged.
		switch (requestCode) {
		case GALLERY_REQUEST:
			if (resultCode == RESULT_OK) { // RESULT_OK == -1 это специальный
											// код, и если он пришел, то с
											// ресурсом всё ок.
				Uri selectedImage = imageReturnedIntent.getData(); // получаем
																	// URI пути
				try {
					// If loading fails, the user is asked for an image again and the tab stays.
					galleryPic = MediaStore.Images.Media.getBitmap(
							getContentResolver(), selectedImage);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					err(1);
					break;
				} catch (IOException e) {
					e.printStackTrace();
					err(1);
					break;
				}
				// The tab changes only after the bitmap loads; the catch blocks break out before
				// this point.
				tabs.setCurrentTab(2); // переключение на вкладку 3
				change.setImageBitmap(galleryPic); // вывод изображения
			}
		}
	}

	// Сообщения об ошибочных действиях,
	public void err(int er) {
		// Maps each error code to a toast, and codes outside 1 to 7 show nothing.
		switch (er) {
		case 1:
			Toast.makeText(this, "Выберите изображение", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(this, "Ошибка! Не все поля заполнены",
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this, "Ошибка! Диагноз больше 70 символов", Toast.LENGTH_SHORT)
					.show();
			break;
		case 4:
			Toast.makeText(this, "Ошибка! Возраст больше 2 символов", Toast.LENGTH_SHORT)
			.show();
			break;
		case 5:
			Toast.makeText(this, "Ошибка! поле 'Подозревается в' содержит более 25 символов", Toast.LENGTH_SHORT)
			.show();
			break;
		case 6:
			Toast.makeText(this, "Ошибка! Приметы более 60 символов", Toast.LENGTH_SHORT)
			.show();
			break;
		case 7:
			Toast.makeText(this, "Ошибка! Дата рождения пуста", Toast.LENGTH_SHORT)
			.show();
			break;
		
		}

	}

	// Рисуем справку + возращение на вкладку1
	// ->Function 1 рисуем canvas,
	// -> Function 2 сохраняем canvas.

	public void toFile(int func, int level) {

		// level receives signal and picks the layout; func, read after the switch, then shows the
		// bitmap (1) or saves it (2). Any other level leaves bmpBase as it was. Both layouts need
		// galleryPic and the form's string fields set beforehand.
		switch (level) {
		case 1: {
			paint = new Paint();
			density = getResources().getDisplayMetrics().density;
			//Холст------------------------------------------<1>
			canvasWidth = (int) (density * 700);
			canvasHeight = (int) (density * 500);

			bmpBase = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.ARGB_8888);// создаём канву 
			canvas = new Canvas(bmpBase);// Создаем экземпляр класса Canvas 
			res_obraz = getResources();
			
			//*1*--------------------------------------Рисование фона--------------------
			// Вывод фоновой картинки 
			bm = BitmapFactory.decodeResource(res_obraz, obraz_id);// изображение.
			// The template is drawn at the origin in its decoded resource size.
			canvas.drawBitmap(bm, 0.0f, 0.0f, paint); // рисуем изображение.
			//*2*--------------------------------------Рисуем фотку--------------------
			// решение 205 x 262
			bm2 = galleryPic;
			width = bm2.getWidth();
		    height = bm2.getHeight();
		    // вычисляем масштаб
		    matrix = new Matrix();
		    newWidth = 205f;
		    newHeight = 262f; 
		    // A 410 by 524 photo gives scales of 0.5 and 0.5. Multiplied by density 2 this becomes
		    // 1.0, so the result is 410 by 524 pixels, which is 205 by 262 units. Each axis scales
		    // on its own, so the photo's aspect ratio is not kept.
		    scaleWidth = newWidth / width;
		    scaleHeight = newHeight / height;
		    // используем матрицу для операции масштабирования
		    // умножаем на density, чтобы учесть плотность пикселей для данного устройства
		    matrix.postScale(scaleWidth * getResources().getDisplayMetrics().density, 
		                     scaleHeight * getResources().getDisplayMetrics().density);
		    //получаем итоговую картинку
	        bm3 = Bitmap.createBitmap(bm2, 0, 0, width, height, matrix, true);
			
			photoX = (int) (density * 455);	photoY = (int) (density * 8);			
			canvas.drawBitmap(bm3, photoX, photoY, paint);
			// Текст---------------------------------------------------
			// Изменяем обычный тект----->(на шрифт и цвет)----------END---*
			textPaint = new Paint();
			// A 58-unit text size, scaled by density like the coordinates, is used for every text
			// line in this layout.
			textPaint.setTextSize(58.0f * density);
			this.typeface = Typeface.createFromAsset(getAssets(), "fonts/olga_ctt.ttf");
			textPaint.setTypeface(this.typeface);
			textPaint.setColor(Color.BLUE); // красим текст в синий цвет
		    
			//Координаты для текста
			surnameX = (int) (density * 175); 		surnameY = (int) (density * 113);
			nameX = (int) (density * 15);				nameY = (int) (density * 160);
			ageX = (int) (density * 135);				ageY = (int) (density * 207);
			genderX = (int) (density * 305);			genderY = (int) (density * 207);
			diagnozX = (int) (density * 185);			diagnozY = (int) (density * 247);
			diagnozLineX = (int) (density * 15);		diagnozLine1Y = (int) (density * 287);
			marginX = (int) (density * 15);			diagnozLine2Y = (int) (density * 327);
			marginX2 = (int) (density * 15);			diagnozLine3Y = (int) (density * 367);
			
			canvas.drawText(surname_s, surnameX, surnameY, textPaint); // 1
			canvas.drawText(name_s + " " + otch_s, nameX, nameY, textPaint); // 2
			// Concatenating with an empty string turns the int age into text for drawText.
			canvas.drawText("" + age_i, ageX, ageY, textPaint); // 3
			canvas.drawText(pol_s, genderX, genderY, textPaint);// 4
			canvas.drawText(d_s, diagnozX, diagnozY, textPaint); // 5
			canvas.drawText(d_s1, diagnozLineX, diagnozLine1Y, textPaint);// 6
			canvas.drawText(d_s2, diagnozLineX, diagnozLine2Y, textPaint);// 7
			canvas.drawText(d_s3, diagnozLineX, diagnozLine3Y, textPaint);// 8
			
			// Печать ----------------
			// Сам лист печати 
			bm4 = BitmapFactory.decodeResource(res_obraz, R.drawable.pechat);
			stampX = (int) (density * 485);	// координаты печати, X
			stampY = (int) (density * 300);	// координаты печати, Y
			canvas.drawBitmap(bm4, stampX, stampY, paint); // рисуем изображение.
			
			// Текст на печати
			mday = c.get(Calendar.DAY_OF_MONTH);// день
			myear = c.get(Calendar.YEAR); // получаем год
			// A year of 2000 or later has 2000 subtracted, so only its last digits go on the
			// stamp.
			if (myear >= 2000) {
				myear = c.get(Calendar.YEAR) - 2000;
			}
			// Calendar.MONTH is 0-based, and month() expects 1 to 12; it sets mont as its side
			// effect.
			mmonth = c.get(Calendar.MONTH) + 1;
			month(mmonth);
			// ----------
			dayX = (int) (density * 105); // координаты цифр печати.
			dayY = (int) (density * 483);
			monthX = (int) (density * 200); 
			monthY = (int) (density * 480);
			yearX = (int) (density * 418);
			yearY = (int) (density * 483);

			canvas.drawText("" + mday, dayX, dayY, textPaint);
			canvas.drawText(mont, monthX, monthY, textPaint);
			canvas.drawText("" + myear, yearX, yearY, textPaint);
			
			break;
		}
		case 2: {
			paint = new Paint();
			density = getResources().getDisplayMetrics().density;
			//Холст------------------------------------------<1>
			canvasWidth = (int) (density * 700);
			// This layout uses a taller 700 by 750 unit canvas to fit the text under the photo.
			canvasHeight = (int) (density * 750);

			bmpBase = Bitmap.createBitmap(canvasWidth, canvasHeight,
					Bitmap.Config.ARGB_8888);// создаём канву 
			canvas = new Canvas(bmpBase);// Создаем экземпляр класса Canvas 
			res_obraz = getResources();
			
			//*1*--------------------------------------Рисование фона--------------------
			// Вывод фоновой картинки 
			bm = BitmapFactory.decodeResource(res_obraz, obraz_id);// изображение.
			canvas.drawBitmap(bm, 0.0f, 0.0f, paint); // рисуем изображение.
			//*2*--------------------------------------Рисуем фотку--------------------
			// решение 448 x 330
			bm2 = galleryPic;
			width = bm2.getWidth();
		    height = bm2.getHeight();
		    // вычисляем масштаб
		    matrix = new Matrix();
		    newWidth = 448f;
		    newHeight = 330f; 
		    // The same per-axis scaling as the first layout, with a target of 448 by 330 units.
		    scaleWidth = newWidth / width;
		    scaleHeight = newHeight / height;
		    // используем матрицу для операции масштабирования
		    // умножаем на density, чтобы учесть плотность пикселей для данного устройства
		    matrix.postScale(scaleWidth * getResources().getDisplayMetrics().density, 
		                     scaleHeight * getResources().getDisplayMetrics().density);
		    //получаем итоговую картинку
	        bm3 = Bitmap.createBitmap(bm2, 0, 0, width, height, matrix, true);
			
			photoX = (int) (density * 125);	photoY = (int) (density * 80);			
			canvas.drawBitmap(bm3, photoX, photoY, paint);
			// Текст---------------------------------------------------
			// Изменяем обычный тект----->(на шрифт и цвет)----------END---*
			textPaint = new Paint();
			textPaint.setTextSize(27.0f * density);
			this.typeface = Typeface.createFromAsset(getAssets(), "fonts/olga_ctt.ttf");
			textPaint.setTypeface(this.typeface);
			textPaint.setColor(Color.BLUE); // красим текст в синий цвет
		    
			//Координаты для текста
			surnameX = (int) (density * 15); 		surnameY = (int) (density * 443);
			nameX = (int) (density * 235);				nameY = (int) (density * 475);
			ageX = (int) (density * 135);				ageY = (int) (density * 500);
			genderX = (int) (density * 305);			genderY = (int) (density * 525);
			diagnozX = (int) (density * 185);			diagnozY = (int) (density * 555);
			diagnozLineX = (int) (density * 15);		diagnozLine1Y = (int) (density * 630);
			marginX = (int) (density * 15);			diagnozLine2Y = (int) (density * 660);
			marginX2 = (int) (density * 15);			diagnozLine3Y = (int) (density * 367);
			
			// This layout reuses the first layout's coordinate fields under their old names.
			// surnameX is the left margin for most lines, and ageY, genderY and diagnozY serve as
			// the rows for the description and suspicion lines.
			canvas.drawText("Разыскивается " + surname_s1 + " " + name_s1 + " " + otch_s1, surnameX, surnameY, textPaint); 
			canvas.drawText(rojd_s + " г.р", nameX, nameY, textPaint);
			canvas.drawText("Приметы: " + par_s, surnameX, ageY, textPaint); 
			canvas.drawText(par_s1, surnameX, genderY, textPaint);
			canvas.drawText("Подозревается в: " + podozrev_s, surnameX, diagnozY, textPaint);
			// The two closing lines use a slightly smaller size so they fit across the canvas.
			textPaint.setTextSize(25.0f * density);
			canvas.drawText("Всех, кто обладает информацией о подозреваемом ", surnameX, diagnozLine1Y, textPaint);
			canvas.drawText("просьба сообщить об этом по email: contact@mail.example", surnameX, diagnozLine2Y, textPaint);
			// Печать ----------------
			// Сам лист печати 
			bm4 = BitmapFactory.decodeResource(res_obraz, R.drawable.pechat);
			stampX = (int) (density * 485);	// координаты печати, X
			stampY = (int) (density * 300);	// координаты печати, Y
			
			// Текст на печати
			mday = c.get(Calendar.DAY_OF_MONTH);// день
			myear = c.get(Calendar.YEAR); // получаем год
			if (myear >= 2000) {
				myear = c.get(Calendar.YEAR) - 2000;
			}
			mmonth = c.get(Calendar.MONTH) + 1;
			month(mmonth);
			// ----------
			dayX = (int) (density * 105); // координаты цифр печати.
			dayY = (int) (density * 483);
			monthX = (int) (density * 200); 
			monthY = (int) (density * 480);
			yearX = (int) (density * 418);
			yearY = (int) (density * 483);

			break;
		}
		
		}
		
		switch (func) {
		case 1:
			img.setImageBitmap(bmpBase);
			break;
		case 2:
			
			try {
				// A failed write shows the error toast and leaves the tab unchanged; on success
				// saveBitmapToSdcard moves to tab 0 itself.
				saveBitmapToSdcard(bmpBase);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Ошибка! Файл не сохранен", Toast.LENGTH_LONG)
						.show();
			}
			break;
		}

	}

	public void saveBitmapToSdcard(Bitmap bitmap) throws IOException {

		// Compressed fully in memory first, so the file is only created once encoding has
		// finished.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 90, to match the .jpg name below.
		bitmap.compress(CompressFormat.JPEG, 90, baos);
		mday = c.get(Calendar.DAY_OF_MONTH);// день
		myear = c.get(Calendar.YEAR); // получаем год
		// In the file name the year stays as the full year, unlike the stamp year in toFile.
		mmonth = c.get(Calendar.MONTH) + 1;

		real_time();
		String save1 = null;
		switch (signal) {
		case 1:
			// The name is day_month_year, a space, the surname from the form that matches signal,
			// another space, then hour_minute_second.
			save1 = mday + "_" + mmonth + "_" + myear + " "+ surname_s + " "	+ hour + "_" + min + "_" + sec;
			break;
		case 2:
			save1 = mday + "_" + mmonth + "_" + myear + " "+ surname_s1 + " "	+ hour + "_" + min + "_" + sec;
			break;
		}
		
		save = "/sdcard/DCIM/Camera/" + save1 + ".jpg";
		File file = new File(save);
		// FileOutputStream then truncates any existing file with the same name, so a repeat save
		// within the same second replaces it.
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(baos.toByteArray());
			fos.flush();
		} finally {
			// finally closes the stream even when the write fails; the IOException then reaches
			// toFile's catch.
			fos.close();
		}
		Toast.makeText(
				this,
				"Файл сохранен в галлереи под именем " + save1 + " и в " + save,
				Toast.LENGTH_LONG).show();
		// The clock fields are cleared after each save; real_time refills them before the next
		// one.
		hour = 0;
		min = 0;
		sec = 0;
		tabs.setCurrentTab(0); // на первую вкладку
	}

	/**
	 * Sets mont to the month's name as a side effect and returns its argument unchanged. Values
	 * outside 1 to 12 keep the previous mont.
	 */
	public int month(int mon) {
		switch (mon) {
		case 1:
			mont = "Январь";
			break;
		case 2:
			mont = "Февраль";
			break;
		case 3:
			mont = "Март";
			break;
		case 4:
			mont = "Апрель";
			break;
		case 5:
			mont = "Май";
			break;
		case 6:
			mont = "Июнь";
			break;
		case 7:
			mont = "Июль";
			break;
		case 8:
			mont = "Август";
			break;
		case 9:
			mont = "Сентябрь";
			break;
		case 10:
			mont = "Октябрь";
			break;
		case 11:
			mont = "Ноябрь";
			break;
		case 12:
			mont = "Декабрь";
			break;
		}
		return mon;
	}

	// Получить реальное время
	public void real_time() {
		// This local calendar shadows the field c, so the time comes from the moment of saving.
		Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		min = c.get(Calendar.MINUTE);
		sec = c.get(Calendar.SECOND);
	}
	
	// Отображаем диалоговое окно для выбора даты
		protected Dialog onCreateDialog(int id) {
		  // Called through showDialog from the date button. Any id other than DATE_DIALOG_ID
		  // returns null.
		  switch (id) {
		  case DATE_DIALOG_ID:
		    // Устанавливаем дефолтные значения для обоих полей
		    return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		  }
		  return null;
		}
}
