/*
 * Forwards every cell getter and setter to one CellModel, so a change made through the screen's
 * square lands in the same model that a DateItem saves. It adds the grid row view and list
 * position of the square, which only the screen uses.
 */
package com.ixvevio.CrossWord.model;

import android.view.View;

import java.io.Serializable;

/**
 * A square of the board on screen: its CellModel holds the state, and the view and position are
 * those of the grid row that shows it now (the view is not saved).
 */
public class CellView implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Must not be null: each forwarding method dereferences it.
	 */
	private CellModel cellModel;
	/**
	 * Transient: it is not written when the board travels as a serialized intent extra, so a
	 * square read back has no view until setViewRow is called again.
	 */
	private transient View viewRow;
	/**
	 * Unlike the view, the position is serialized with the square.
	 */
	private int position;

	public CellView(CellModel cellModel) {
		this.cellModel = cellModel;
	}

	public CellModel getCellModel() {
		return cellModel;
	}

	public String getNumberQuestion() {
		return cellModel.getNumberQuestion();
	}

	public void setNumberQuestion(String numberQuestion) {
		cellModel.setNumberQuestion(numberQuestion);
	}

	public String getQuestionVer() {
		return cellModel.getQuestionVer();
	}

	public void setQuestionVer(String questionVer) {
		cellModel.setQuestionVer(questionVer);
	}

	public String getQuestionHor() {
		return cellModel.getQuestionHor();
	}

	public void setQuestionHor(String questionHor) {
		cellModel.setQuestionHor(questionHor);
	}

	public String getUserAnwser() {
		return cellModel.getUserAnwser();
	}

	public void setUserAnwser(String userAnwser) {
		cellModel.setUserAnwser(userAnwser);
	}

	public String getResultAnser() {
		return cellModel.getResultAnser();
	}

	public boolean isUse() {
		return cellModel.isUse();
	}

	public boolean isChoose() {
		return cellModel.isChoose();
	}

	public void setChoose(boolean isChoose) {
		cellModel.setChoose(isChoose);
	}

	public boolean isMark() {
		return cellModel.isMark();
	}

	public void setMark(boolean isMark) {
		cellModel.setMark(isMark);
	}

	public boolean isError() {
		return cellModel.isError();
	}

	public void setError(boolean isError) {
		cellModel.setError(isError);
	}

	public View getViewRow() {
		return viewRow;
	}

	public void setViewRow(View viewRow) {
		this.viewRow = viewRow;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
