package mipl.aeicashew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * List adapter of ProductList: one row per category, its text in productName beside its image.
 * The item at a row is its position, which ProductList passes to Product.
 */
public class CustomAdapter extends BaseAdapter {
	Context context;
	String[] productNames;
	int[] productImages;

	public CustomAdapter(Context context, String[] productNames, int[] productImages) {
		this.context = context;
		this.productNames = productNames;
		this.productImages = productImages;
	}

	@Override
	public int getCount() {
		return productNames.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.product_list_row, parent, false);
		}
		((TextView) row.findViewById(R.id.productName)).setText(productNames[position]);
		((ImageView) row.findViewById(R.id.productImage)).setImageResource(productImages[position]);
		return row;
	}
}
