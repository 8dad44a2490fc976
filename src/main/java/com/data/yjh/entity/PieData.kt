package com.data.yjh.entity

/**
 * One slice of a pie chart: its value only. The share of each slice comes from the value over
 * the sum of all values.
 */
class PieData(var value: Float)
