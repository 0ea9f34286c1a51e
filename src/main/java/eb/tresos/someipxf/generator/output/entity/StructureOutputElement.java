package eb.tresos.someipxf.generator.output.entity;

import eb.tresos.someipxf.generator.output.visitors.IDataOutputElementVisitor;

import java.util.ArrayList;
import java.util.List;

/** Output element that can hold multiple sub elements.*/
public class StructureOutputElement extends AbstractOutputElement{

    public StructureOutputElement(String detailedEcucTypeName){
        super(detailedEcucTypeName);
    }

    /** Add element to list of sub elements. */
    public void addElement(AbstractOutputElement element) {
        children.add(element);
    }

    /** \copydoc IOutputElement::doPreInit */
    @Override
    protected void doPreInit( ConfigurationArray out){
        //nothing to do here.
    }

    /** \copydoc IDataOutputElement::doInit */
    @Override
    protected void doInit( ConfigurationArray out){
        // Children are initialised in the order they were added, which sets the order of their
        // tags in the array.
        for(AbstractOutputElement element : this.children){
            element.init(out);
        }
    }

    /** \copydoc IOutputElement::doPostInit */
    @Override
    protected void doPostInit( ConfigurationArray out){
        this.configurationArray = out;
    }

    /** \copydoc IDataOutputElementVisitor::visit */
    @Override
    public <T> T accept(IDataOutputElementVisitor<T> visitor){
        return visitor.visit(this);
    }

    /** Returns a copy of the list of the directly attached sub elements.
     * @return List of children. Does not return null. List Might be empty. */
    public List<AbstractOutputElement> getChildren(){
        // Returns a copy, so callers cannot add children except through addElement.
        return new ArrayList<>(this.children);
    }
    
//protected members    
    protected final List<AbstractOutputElement> children = new ArrayList<>();

}
