/*
 * The nine dots are created once at class load, so of always returns the same instance for a given
 * row and column.
 */
package com.dalmero.security;

/**
 * One dot of the 3x3 pattern grid. There is one instance a dot, so equal patterns are equal lists.
 */
public class Cell {
	private static final Cell[][] CELLS = new Cell[3][3];

	static {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				CELLS[row][column] = new Cell(row, column);
			}
		}
	}

	public final int row;
	public final int column;

	private Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public static Cell of(int row, int column) {
		// Row and column must each be 0 to 2; other values fall outside the array.
		return CELLS[row][column];
	}
}
