package com.alnolor.profhpc.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alnolor.profhpc.entities.Question;

import java.util.ArrayList;

import posture.correction.pro.R;

public class DiagnosticsActivity extends AppCompatActivity {

    Button nextButton;
    int currentQuestion;
    int totalScore;
    boolean answerChecked = false;
    Button questionnaireButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostics);

        // Añade el toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_support);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.diagnostics);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        questionnaireButton = findViewById(R.id.btnQuestionnaire);
        questionnaireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuestionnaire();
            }
        });

        Button wallTestButton = findViewById(R.id.wall_test);
        wallTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent wallTest = new Intent(DiagnosticsActivity.this, WallTestActivity.class);
                startActivity(wallTest);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new non-cancelable dialog on every call. The score, the question index, the answered
     * flag and the progress dashes all start fresh each time it is opened.
     */
    private void showQuestionnaire() {
        // Creamos el diálogo del cuestionario
        final Dialog questionnaireModal = new Dialog(this);
        // With back and outside taps disabled, the close icon's explicit cancel() is the only way
        // to dismiss the dialog before it finishes.
        questionnaireModal.setCancelable(false);
        questionnaireModal.requestWindowFeature(Window.FEATURE_NO_TITLE);
        questionnaireModal.setContentView(R.layout.dialog_questionnaire);

        final ArrayList<Question> questions = new ArrayList<>();
        Resources res = getResources();
        String yes = res.getString(R.string.diagnostics_answer_yes);
        String no = res.getString(R.string.diagnostics_answer_no);
        String sometimes = res.getString(R.string.diagnostics_answer_hidden);
        String doubt = res.getString(R.string.diagnostics_answer_yes_occasionally);
        String dontKnow = res.getString(R.string.diagnostics_answer_not_sure);
        String test = res.getString(R.string.diagnostics_answer_not_sure_test);

        // Preguntas:
        Question question1 = new Question
                (res.getString(R.string.diagnostics_question_1),
                        no, doubt,
                        yes, 1, 2, 3);

        Question question2 = new Question
                (res.getString(R.string.diagnostics_question_2),
                        no, doubt,
                        yes, 1, 2, 3);

        Question question3 = new Question
                (res.getString(R.string.diagnostics_question_3),
                        no, doubt,
                        yes, 1, 2, 3);

        Question question4 = new Question
                (res.getString(R.string.diagnostics_question_4),
                        no, doubt,
                        yes, 1, 2, 3);

        // Question 5 weighs more than questions 1 to 4 and 6, which use 1/2/3. Questions 7 to 10
        // can also give 5.
        Question question5 = new Question
                (res.getString(R.string.diagnostics_question_5),
                        no, doubt,
                        yes, 1, 3, 5);

        Question question6 = new Question
                (res.getString(R.string.diagnostics_question_6),
                        no, doubt,
                        yes, 1, 2, 3);

        // For questions 7 and 8 the first answer carries the highest points, 5. The third,
        // middle-valued answer is never offered because the third button is hidden while these
        // questions show.
        Question question7 = new Question
                (res.getString(R.string.diagnostics_question_7),
                        yes, no,
                        sometimes, 5, 1, 3);

        Question question8 = new Question
                (res.getString(R.string.diagnostics_question_8),
                        yes, no,
                        sometimes, 5, 1, 3);

        // Across all ten questions the total ranges from 10, when the lowest answer is always
        // picked, to 40. That is 5×3 + 5 + 5×4 = 40. So the first category, under 12, is reached
        // only with at most one answer above the minimum.
        Question question9 = new Question
                (res.getString(R.string.diagnostics_question_9),
                        no, dontKnow,
                        yes, 1, 2, 5);

        Question question10 = new Question
                (res.getString(R.string.diagnostics_question_10),
                        no, test,
                        yes, 1, 2, 5);

        // Añadimos a la variable ArrayList de Preguntas
        questions.add(question1);
        questions.add(question2);
        questions.add(question3);
        questions.add(question4);
        questions.add(question5);
        questions.add(question6);
        questions.add(question7);
        questions.add(question8);
        questions.add(question9);
        questions.add(question10);

        // Definimos las vistas del modal. Llamamos al findViewById con questionnaireModal para obligar
        // a encontrar a partir de esta vista.
        final TextView questionText = questionnaireModal.findViewById(R.id.question_text);
        final RadioButton answerButton1 = questionnaireModal.findViewById(R.id.answer1);
        final RadioButton answerButton2 = questionnaireModal.findViewById(R.id.answer2);
        final RadioButton answerButton3 = questionnaireModal.findViewById(R.id.answer3);
        final RadioGroup answerGroup = questionnaireModal.findViewById(R.id.answerGroup);

        answerButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                markAnswered();
            }
        });
        answerButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                markAnswered();
            }
        });
        answerButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                markAnswered();
            }
        });

        // Añadimos las vistas del encabezado de nuestro modal
        final TextView totalQuestionsTextView = questionnaireModal.findViewById(R.id.total_questions);
        final TextView currentQuestionTextView = questionnaireModal.findViewById(R.id.current_question);
        // Establecemos el número de preguntas totales automáticamente con el size del ArrayList
        totalQuestionsTextView.setText(String.valueOf(questions.size()));

        // Inicialmente la primera pregunta del ArrayList será la actual y se registrará el identificador 0
        // de esa forma también se obtendrá la primera posición del arreglo cuando se trate de obtener
        // el valor respectivo al índice de la pregunta; el primer botón también será para la primera
        // respuesta y así sucesivamente
        currentQuestion = 0;

        // Verificamos que haya al menos una pregunta; si es así se establecen por pantalla el texto
        // y las opciones de la primera pregunta
        if (questions.size() > 0) {
            questionText.setText(questions.get(currentQuestion).getQuestion());
            answerButton1.setText(questions.get(currentQuestion).getAnswer1());
            answerButton2.setText(questions.get(currentQuestion).getAnswer2());
            answerButton3.setText(questions.get(currentQuestion).getAnswer3());
        }

        // La puntuación total inicialmente en 0
        totalScore = 0;
        answerChecked = false;
        ImageView close = questionnaireModal.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionnaireModal.cancel();
            }
        });

        //Find layouts
        final RelativeLayout counterLayout = questionnaireModal.findViewById(R.id.relative_counter);
        final RelativeLayout relative2Layout = questionnaireModal.findViewById(R.id.relative2);
        final RelativeLayout relative3Layout = questionnaireModal.findViewById(R.id.relative3);

        final TextView txtResults = questionnaireModal.findViewById(R.id.txtresults);
        final TextView crtaView = questionnaireModal.findViewById(R.id.crta);

        //Find dashes
        final View dashTwo = questionnaireModal.findViewById(R.id.dash_two);
        final View dashThree = questionnaireModal.findViewById(R.id.dash_three);
        final View dashFour = questionnaireModal.findViewById(R.id.dash_four);
        final View dashFive = questionnaireModal.findViewById(R.id.dash_five);
        final View dashSix = questionnaireModal.findViewById(R.id.dash_six);
        final View dashSeven = questionnaireModal.findViewById(R.id.dash_seven);
        final View dashEight = questionnaireModal.findViewById(R.id.dash_eight);
        final View dashNine = questionnaireModal.findViewById(R.id.dash_nine);
        final View dashTen = questionnaireModal.findViewById(R.id.dash_ten);

        final LinearLayout dashLayout = questionnaireModal.findViewById(R.id.linear_dash);

        //Find image
        final ImageView imgResults = questionnaireModal.findViewById(R.id.img_results);

        // Al botón que valida la siguiente pregunta también le creamos un listener para obtener el evento onClick
        nextButton = questionnaireModal.findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Antes de entrar al siguiente búcle debemos verificar que al menos una opción ha sido
                // seleccionada en la pregunta actual, de lo contrario soltará un mensaje diciendo
                // que se debe de elegir una respuesta antes de proceder con la siguiente pregunta
                if (answerChecked) {
                    // Si el primer botón es el que está presionado, entonces la respuesta es la correspondiente
                    // ver la estructura de la clase Question; en caso contrario se realiza la misma
                    // acción para el siguiente radio bien; cuando se deba cambiar la pregunta es
                    // importante que cambie y se resetee la opción seleccionada para la siguiente
                    // pregunta
                    if (answerButton1.isChecked()) {
                        // Si es la primera respuesta del radio le sumamos al total de puntaje el número
                        // correspondiente a la respuesta seleccionada y reseteamos el campo
                        totalScore += questions.get(currentQuestion).getPoints1();

                        // clearCheck fires the answer listeners, which set answerChecked back to
                        // true. It only stays false because the reset at the end of this branch
                        // runs afterwards.
                        answerGroup.clearCheck();
                    } else if (answerButton2.isChecked()) {
                        totalScore += questions.get(currentQuestion).getPoints2();

                        answerGroup.clearCheck();
                    } else if (answerButton3.isChecked()) {
                        totalScore += questions.get(currentQuestion).getPoints3();

                        answerGroup.clearCheck();
                    }

                    //Cambiando la pregunta
                    currentQuestion++;

                    //Mostramos en el contador el número de la pregunta actual (el índice empieza en 0)
                    currentQuestionTextView.setText(String.valueOf(currentQuestion + 1));

                    // Dash one is never lit here. Moving to index n whitens dash n+1, so after the
                    // first answer dash two lights up.
                    if (currentQuestion == 1) {
                        dashTwo.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 2) {
                        dashThree.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 3) {
                        dashFour.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 4) {
                        dashFive.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 5) {
                        dashSix.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 6) {
                        dashSeven.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 7) {
                        dashEight.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 8) {
                        dashNine.setBackground(new ColorDrawable(Color.WHITE));
                    }
                    if (currentQuestion == 9) {
                        dashTen.setBackground(new ColorDrawable(Color.WHITE));
                    }

                    // The visibility is applied for the question now shown, indexes 6 and 7, which
                    // are questions 7 and 8. Every other question gets the third button restored.
                    if(currentQuestion == 7 || currentQuestion==6){
                        answerButton3.setVisibility(View.GONE);
                    }else{
                        answerButton3.setVisibility(View.VISIBLE);
                    }

                    // Cuando se hayan recorrido todas las preguntas se verifica cuál resultado mostrar
                    // dependiendo de si el total de puntos es menor a 12 (1° Categoría) o si no llega
                    // hasta 24 (2° Categoría),sino hasta 35 (3°) o más (4°)

                    //Debemos de mostrar el div que muestre el resultado y establecer el texto con la
                    //respuesta
                    if (currentQuestion == questions.size()) {

                        if (totalScore < 12) {
                            counterLayout.setVisibility(View.VISIBLE);
                            txtResults.setText(R.string.first_category_results);
                            totalQuestionsTextView.setVisibility(View.GONE);
                            crtaView.setVisibility(View.GONE);
                            dashLayout.setVisibility(View.GONE);
                            imgResults.setImageResource(R.drawable.forwardhpc_phase_1);
                            currentQuestionTextView.setText(R.string.diagnostics_phase_normal_head_posture);
                            currentQuestionTextView.setTextSize(22);

                        } else if (totalScore < 24) {
                            counterLayout.setVisibility(View.VISIBLE);
                            txtResults.setText(R.string.second_category_results);
                            totalQuestionsTextView.setVisibility(View.GONE);
                            crtaView.setVisibility(View.GONE);
                            dashLayout.setVisibility(View.GONE);
                            imgResults.setImageResource(R.drawable.forwardhpc_phase_2);
                            currentQuestionTextView.setText(R.string.diagnostics_phase_one);

                            currentQuestionTextView.setTextSize(25);
                        } else if (totalScore < 35) {
                            counterLayout.setVisibility(View.VISIBLE);
                            txtResults.setText(R.string.third_category_results);
                            totalQuestionsTextView.setVisibility(View.GONE);
                            crtaView.setVisibility(View.GONE);
                            dashLayout.setVisibility(View.GONE);
                            imgResults.setImageResource(R.drawable.forwardhpc_phase_3);
                            currentQuestionTextView.setText(R.string.diagnostics_phase_two);

                            currentQuestionTextView.setTextSize(25);
                        } else {
                            counterLayout.setVisibility(View.VISIBLE);
                            txtResults.setText(R.string.fourth_category_results);
                            totalQuestionsTextView.setVisibility(View.GONE);
                            crtaView.setVisibility(View.GONE);
                            dashLayout.setVisibility(View.GONE);
                            imgResults.setImageResource(R.drawable.forwardhpc_phase_4);
                            currentQuestionTextView.setText(R.string.diagnostics_phase_three);

                            currentQuestionTextView.setTextSize(25);
                        }

                        // The same padding is set for every category, after the header text has
                        // been swapped for the phase label.
                        currentQuestionTextView.setPadding(15, 5, 0, 0);


                        //Hide the button next as it isn't needed to go to another question
                        nextButton.setVisibility(View.GONE);
                        //hide layout 3 as it isn't necessary to show it
                        relative3Layout.setVisibility(View.GONE);
                        //show layout 2
                        relative2Layout.setVisibility(View.VISIBLE);


                    } else {
                        //En caso de que queden preguntas sencillamente se mostrarán en el modal

                        questionText.setText(questions.get(currentQuestion).getQuestion());
                        // Only the button texts change here. The third button's visibility was
                        // already decided above for this index.
                        answerButton1.setText(questions.get(currentQuestion).getAnswer1());
                        answerButton2.setText(questions.get(currentQuestion).getAnswer2());
                        answerButton3.setText(questions.get(currentQuestion).getAnswer3());

                        // Una vez cambiado el texto, si se trata de la última pregunta el botón
                        // cambia a la imagen de finalizar
                        if (currentQuestion == (questions.size() - 1)) {
                            nextButton.setBackgroundResource(R.drawable.finish);
                        }
                    }

                    //Inicialmente en la nueva pregunta vamos a tener que aún no se ha checkeado ninguna
                    //opción, a fin de que no se pueda continuar sin responder
                    answerChecked = false;
                } else {
                    // Se muestra el mensaje de error indicando que debe de elegir una opción antes
                    // de seguir con las preguntas
                    Toast.makeText(
                            DiagnosticsActivity.this,
                            getResources().getString(R.string.diagnostics_choose_answer),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Luego de haber inicializado todos los campos se muestra el modal con el cuestionario;
        // hay que tomar en cuenta que tanto la información como las preguntas no estarán almacenadas
        // en una base de datos, sino creadas por objetos de clase Question
        questionnaireModal.show();
    }

    /**
     * Any check change sets the flag, even the uncheck events fired by clearCheck. That is why the
     * next-button handler resets answerChecked after clearing the group.
     */
    private void markAnswered() {
        if (!answerChecked) {
            answerChecked = true;
        }
    }
}
